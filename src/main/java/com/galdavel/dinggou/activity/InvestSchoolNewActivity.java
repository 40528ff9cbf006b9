/*
 * Builds the investment-school page as one scrolling column instead of tabs. Each resume fetches
 * the groups, stores them in mList, and addViewByList inflates a title row per group followed by
 * one row per item. Each item row keeps its link as a tag and sends clicks to onClick, which opens
 * that link. The header image opens a fixed static page under the configured host.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.InvestSchoolGroupBean;
import com.fenvolin.model.InvestSchoolItemBean;

import java.util.ArrayList;
import java.util.List;

public class InvestSchoolNewActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_image;
	private LinearLayout ll_content;
	private LayoutInflater layoutInflater;

	private List<InvestSchoolGroupBean> mList = new ArrayList<>();
	private int mCheckIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here because addViewByList inflates every row with it.
		layoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	protected void findViews() {
		ll_content = (LinearLayout) findViewById(R.id.ll_content);
		iv_image = (ImageView) findViewById(R.id.iv_image);
	}

	@Override
	protected void setListeners() {
		iv_image.setOnClickListener(this);
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_invest_school_new;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// On failure nothing changes, so the views from an earlier load remain.
		mAppAction.getInvestSchoolList(new ActionCallbackListener<List<InvestSchoolGroupBean>>() {
			@Override
			public void onSuccess(List<InvestSchoolGroupBean> dataList) {
				mList.clear();
				mList.addAll(dataList);
				addViewByList();
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {

			}
		});
	}

	private void addViewByList() {
		// Clearing first stops repeated resumes from stacking duplicate rows.
		ll_content.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			InvestSchoolGroupBean itemBean = mList.get(i);
			// Inflating against the parent without attaching lets the row take layout params from
			// ll_content before addView.
			RelativeLayout title_layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_invest_school_title, ll_content, false);
			TextView tv_title = title_layout.findViewById(R.id.tv_title);
			tv_title.setText(itemBean.getTitle());
			ll_content.addView(title_layout);
			List<InvestSchoolItemBean> item = itemBean.getItem();
			for (int position = 0; position < item.size(); position++) {
				InvestSchoolItemBean schoolItemBean = item.get(position);
				RelativeLayout item_layout = (RelativeLayout) layoutInflater.inflate(R.layout.item_invest_school, ll_content, false);
				// This local shadows the header image field. Item images get no click listener, so
				// the iv_image case in onClick only fires for the header.
				ImageView iv_image = item_layout.findViewById(R.id.iv_image);
				TextView tv_item_title = item_layout.findViewById(R.id.tv_title);
				// An item without an image hides the image view, so the row shows only its title.
				if (TextUtils.isEmpty(schoolItemBean.getImg())) {
					iv_image.setVisibility(View.GONE);
				} else {
					iv_image.setVisibility(View.VISIBLE);
					Glide.with(mContext).load(schoolItemBean.getImg()).apply(MyApplication.mImageOptions).into(iv_image);
				}
				// Rows of the group titled 常见问题 are numbered from 1 by their list position, e.g.
				// the third item becomes "3、" followed by its title.
				if (itemBean.getTitle().equals("常见问题")) {
					int index = item.indexOf(schoolItemBean) + 1;
					tv_item_title.setText(index + "、" + schoolItemBean.getTitle());
				} else {
					tv_item_title.setText(schoolItemBean.getTitle());
				}
				// The link rides on the view, so onClick can open it without looking up the item.
				item_layout.setTag(schoolItemBean.getLink());
				item_layout.setOnClickListener(this);
				ll_content.addView(item_layout);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_image:
				RouteUtil.toWebViewActivity(InvestSchoolNewActivity.this, DataUtils.getHost(mContext) + "index/static_html1?type=static_onesecond");
				break;
			// Item rows reach this case only if the inflated row's root has the id rl_parent.
			case R.id.rl_parent:
				RouteUtil.toWebViewActivity(InvestSchoolNewActivity.this, (String) v.getTag());
				break;
		}
	}
}
