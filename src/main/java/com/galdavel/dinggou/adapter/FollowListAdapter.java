/*
 * A list adapter for a ranking of users, where each row shows an avatar, a nickname, a seven-day
 * win rate and a follow button. getView reuses a row through the ViewHolder stored in the view's
 * tag, and ViewHolder.setData binds one FollowListBean and wires its click handlers. A follow
 * click calls follow(), which sends a FollowUserBean through AppAction. The result goes back to
 * the host through FollowListListener; the adapter never flips is_follow itself, so the host must
 * update the bean and refresh.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.PromptDialog;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.FollowListBean;
import com.fenvolin.model.FollowUserBean;
import com.fenvolin.model.Utils;

/**
 * 跟单 跟单榜
 */

public class FollowListAdapter extends CommonAdapter<FollowListBean> {

	/**是否显示关注按钮*/
	private boolean isShowAdd;
	/**
	 * Receives loading and follow-state callbacks from follow(); it is used without a null check,
	 * so it must be non-null.
	 */
	private FollowListListener mListener;
	private AppAction mAppAction;

	public FollowListAdapter(Context context, boolean isShowAdd, FollowListListener listener) {
		super(context);
		this.mListener = listener;
		this.isShowAdd = isShowAdd;
		// The cast requires the application object to be a MyApplication.
		mAppAction = ((MyApplication) context.getApplicationContext()).getAppAction();
	}

	/**
	 * Removes by List.remove(Object), so the first element equal to item goes, and nothing happens
	 * if none matches.
	 */
	public void removeItem(FollowListBean item) {
		mDatas.remove(item);
		notifyDataSetChanged();
	}

	/**
	 * The else branch relies on the ViewHolder constructor having stored itself as the view's tag.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_follow_list, parent, false);
			holder = new ViewHolder(convertView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.setData(position);
		return convertView;
	}

	class ViewHolder {
		private View view_user_info;
		private ImageView iv_header;
		private TextView tv_user_name;
		private TextView tv_content;
		private TextView tv_follow;

		ViewHolder(View itemView) {
			itemView.setTag(this);
			view_user_info = itemView.findViewById(R.id.view_user_info);
			iv_header = (ImageView) itemView.findViewById(R.id.iv_header);
			tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			tv_follow = (TextView) itemView.findViewById(R.id.tv_follow);
		}

		void setData(int position) {
			// Any exception while binding is only printed, so a failing row keeps whatever the
			// recycled view showed before.
			try {
				final FollowListBean mUserBean = mDatas.get(position);
				// 用户头像
				Glide.with(mContext).load(mUserBean.header_img).apply(MyApplication.mImageOptions).into(iv_header);
				// 昵称
				tv_user_name.setText(mUserBean.nickname);
				// For example, win_lv 62.5 renders as 近7日胜率 followed by "62.5%" in red.
				String content = "近7日胜率<font color=\"#E55C5C\">" + mUserBean.win_lv + "%</font>";
				Utils.setHtmlText(tv_content, content);

				// isShowAdd only controls visibility; the text, color and click listener below are
				// still set on the hidden button.
				if (isShowAdd) {
					tv_follow.setVisibility(View.VISIBLE);
				} else {
					tv_follow.setVisibility(View.GONE);
				}
				if (mUserBean.is_follow) {
					tv_follow.setText("已关注");
					tv_follow.setTextColor(ContextCompat.getColor(mContext,R.color.text_gray));
				} else {
					tv_follow.setText("+关注");
					tv_follow.setTextColor(ContextCompat.getColor(mContext,R.color.lt_blue));
				}
				tv_follow.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Unfollowing needs confirmation in a PromptDialog, while following is
						// sent at once.
						if (mUserBean.is_follow) {
							new PromptDialog.Builder(mContext)
									.setTitle("确定不再关注此人？")
									.setButton("取消","确定")
									.setOnConfirmListener(new PromptDialog.OnConfirmListener() {
										@Override
										public void onConfirm() {
											// Here is_follow is true, so isAdd is false and type
											// becomes 2.
											follow(!mUserBean.is_follow,mUserBean.user_id,mUserBean);
										}
									}).show();

						} else {
							follow(!mUserBean.is_follow,mUserBean.user_id,mUserBean);
						}
					}
				});
                view_user_info.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
						// 进入他的跟单界面
                        RouteUtil.toFollowOrderUserActivity((BaseActivity)mContext, mUserBean.user_id);
                    }
                });
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		private void follow(final boolean isAdd,String userId,final FollowListBean mUserBean){
			FollowUserBean followBean = new FollowUserBean();
			followBean.userId = userId;
			// type is 1 (follow) when isAdd is true, 2 (unfollow) otherwise; the flag is the
			// negation of the current is_follow value.
			followBean.type = isAdd?1:2;
			mAppAction.followUser(followBean, new ActionLogoutCallbackListener<Void>() {
				@Override
				public void onSuccess(Void aVoid) {
					// Every outcome, including logout, ends the host's loading state. Only success
					// reports the new follow state, with isAdd as the value the bean should take.
					mListener.onCancelLoading();
					mListener.onFollowChanged(isAdd,mUserBean);
				}

				@Override
				public void onFailure(String errCode, String msg) {
					ToastUtil.showToast(mContext,msg);
					mListener.onCancelLoading();
				}

				@Override
				public void onLogout(String errCode, String msg) {
					mListener.onCancelLoading();
				}
			});
		}

	}

	public interface FollowListListener {
		void onFollowChanged(boolean isFollow, FollowListBean followListBean);
		void onLoading();
		void onCancelLoading();
		void onLogout();
	}

}
