/*
 * Shows one red packet: its sender, how many shares have been claimed, the current user's share
 * and the list of claims. onCreate reads the sender name, the avatar URL and the packet id "rid"
 * from the intent. initView then draws the header and requests the packet details from
 * mBBSAppAction, filling the rest of the screen when they arrive.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.RedPacketRecordAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.RedBox;

public class RedPacketRecordActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_header;
	private ListView lv_record;
	private TextView tv_rp_title;
	private TextView tv_rp_desc;
	private TextView tv_describe;
	private TextView tv_integral;
	private RelativeLayout rl_my_num;

	private String mSendUser;
	private String mSendUserHeader;
	private int mRid;


	@Override
	protected void findViews() {
		rl_my_num = (RelativeLayout) findViewById(R.id.rl_my_num);
		lv_record = (ListView) findViewById(R.id.lv_record);
		iv_header = (ImageView) findViewById(R.id.iv_header);
		tv_rp_title = (TextView) findViewById(R.id.tv_rp_title);
		tv_describe = (TextView) findViewById(R.id.tv_describe);
		tv_integral = (TextView) findViewById(R.id.tv_integral);
		tv_rp_desc = (TextView) findViewById(R.id.tv_rp_desc);
	}

	@Override
	protected int getStatusBarColor() {
		return super.getStatusBarColor();
	}

	@Override
	protected void setListeners() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSendUser = getIntent().getStringExtra("userName");
		mSendUserHeader = getIntent().getStringExtra("userHeader");
		// A missing rid defaults to 0, and that value is still sent in the request.
		mRid = getIntent().getIntExtra("rid", 0);
		initView();


	}

	private void initView() {
		// The transparent colour is passed as the placeholder while the avatar loads.
		mBBSAppAction.displayImage(iv_header, mSendUserHeader, R.color.transparent);
		tv_rp_title.setText(mSendUser+"的红包");
		mBBSAppAction.getRedBoxInfo(mRid, new ActionCallbackListener<RedBox>() {
			@Override
			public void onSuccess(RedBox redBox) {
				// A null redBox leaves the screen unchanged apart from the header.
				if (redBox != null) {
				    // The claimed count is the total minus the shares left. With 10 shares and 3
				    // left, the text reads "已领取7/10个", followed by the total points.
				    String desc="已领取"+(redBox.getRedBoxNumber()-redBox.getRedBoxLeftNumber())+"/"+redBox.getRedBoxNumber()+"个" +"  " +
                            "共"+redBox.getRedBoxNum()+"积分";
					tv_rp_desc.setText(desc);
					// A positive myNum shows the user's own share. Otherwise the panel is hidden,
					// and status "2" (expired) or "3" (all claimed) picks the message. Other
					// statuses leave the text as laid out.
					if (redBox.getMyNum()>0) {
						rl_my_num.setVisibility(View.VISIBLE);
						tv_describe.setText("恭喜你，抢到了");
						tv_integral.setText(String.valueOf(redBox.getMyNum()));
					} else {
						rl_my_num.setVisibility(View.GONE);
						if (redBox.getStatus().equals("2")) {
							tv_describe.setText("对不起，红包已过期~");
						} else if (redBox.getStatus().equals("3")) {
							tv_describe.setText("对不起，红包已经抢光了~");
						}
					}
					// Each successful response builds a new adapter over the returned claim logs.
					RedPacketRecordAdapter redPacketRecordAdapter = new RedPacketRecordAdapter(RedPacketRecordActivity.this, redBox.getLogs());
					lv_record.setAdapter(redPacketRecordAdapter);
				}
			}

			@Override
			public void onFailure(final String errorEvent, final String message) {
				// A failure closes the loading indicator and shows the server message as a toast.
				cancelLoading();
				ToastUtil.showToast(mContext, message);
			}
		});
	}

	@Override
	public void onClick(View v) {
		v.getId();
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_red_packet_record;
	}
}
