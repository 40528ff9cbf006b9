/*
 * Shows investment-school articles grouped under tabs, reloading the groups from mAppAction on
 * every resume and on every pull-to-refresh. The fetched groups are kept in mList, and the radio
 * group picks which group's items feed the shared InvestSchoolAdapter. mCheckIndex carries the
 * chosen tab across reloads. Tapping an item opens its link in a web view through the adapter
 * callback, and the header image opens a page resolved by id.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.InvestSchoolAdapter;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.InvestSchoolGroupBean;
import com.fenvolin.model.InvestSchoolItemBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class InvestSchoolActivity extends BaseActivity implements InvestSchoolAdapter.InvestSchoolListener, OnRefreshListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private RadioGroup rg_group;
	private SmartRefreshLayout refresh_layout;
	private ListView lv_list;
	private ImageView iv_image;
	private InvestSchoolAdapter mAdapter;

	/**
	 * Holds the last successful fetch, so onCheckedChanged can switch tabs without a new request.
	 */
	private List<InvestSchoolGroupBean> mList = new ArrayList<>();
	/**
	 * Index of the selected group: 0, 1 or 2, taken from the three tab ids. It starts on the first
	 * tab.
	 */
	private int mCheckIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// lv_list is used right after super.onCreate, so this relies on findViews having run
		// inside it. Image-only mode matches the first tab, which is selected at start.
		mAdapter = new InvestSchoolAdapter(this, this);
		mAdapter.setShowImageOnly(true);
		lv_list.setAdapter(mAdapter);
	}

	@Override
	protected void findViews() {
		rg_group = (RadioGroup) findViewById(R.id.rg_group);
		refresh_layout = (SmartRefreshLayout) findViewById(R.id.refresh_layout);
		lv_list = (ListView) findViewById(R.id.lv_list);
		iv_image = (ImageView) findViewById(R.id.iv_image);
	}

	@Override
	protected void setListeners() {
		refresh_layout.setOnRefreshListener(this);
		rg_group.setOnCheckedChangeListener(this);
		iv_image.setOnClickListener(this);
	}

	@Override
	public void onClickItem(InvestSchoolItemBean itemBean) {
		gotoWebView(itemBean.getLink(), itemBean.getTitle());
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every return to the screen. The refresh layout argument is unused, so null is
		// passed.
		onRefresh(null);
	}

	@Override
	public void onRefresh(RefreshLayout refreshLayout) {
		mAppAction.getInvestSchoolList(new ActionCallbackListener<List<InvestSchoolGroupBean>>() {
			@Override
			public void onSuccess(List<InvestSchoolGroupBean> dataList) {
				mList.clear();
				mList.addAll(dataList);
				// Zero groups hide the tabs and empty the list. One group also hides the tabs and
				// shows its items directly.
				if (dataList.size() == 0) {
					rg_group.setVisibility(View.GONE);
					mAdapter.clear();
				} else if (dataList.size() == 1) {
					rg_group.setVisibility(View.GONE);
					mAdapter.setDataSource(dataList.get(0).getItem());
				} else {
					((RadioButton) rg_group.getChildAt(0)).setText(dataList.get(0).getTitle());
					((RadioButton) rg_group.getChildAt(1)).setText(dataList.get(1).getTitle());
					// With two or more groups, only the first two buttons get group titles. The
					// chosen index can exceed the list, e.g. index 2 with two groups, and then the
					// list is cleared.
					rg_group.setVisibility(View.VISIBLE);
					if (mCheckIndex < dataList.size()) {
						mAdapter.setDataSource(dataList.get(mCheckIndex).getItem());
					} else {
						mAdapter.clear();
					}
				}
				// Closes the refresh animation after a 1000 ms delay. This happens on success and
				// on failure, and a failed load leaves the old list in place.
				refresh_layout.finishRefresh(1000);
			}

			@Override
			public void onFailure(String errorCode, String errorMsg) {
				refresh_layout.finishRefresh(1000);
			}
		});
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any id other than the left and middle buttons maps to index 2. Only the first tab shows
		// its items as images only.
		if (checkedId == R.id.rb_left) {
			mCheckIndex = 0;
			mAdapter.setShowImageOnly(true);
		} else if (checkedId == R.id.rb_middle) {
			mCheckIndex = 1;
			mAdapter.setShowImageOnly(false);
		} else {
			mCheckIndex = 2;
			mAdapter.setShowImageOnly(false);
		}
		// Same bounds check as after loading, e.g. picking index 1 while mList has one group
		// clears the list.
		if (mCheckIndex < mList.size()) {
			mAdapter.setDataSource(mList.get(mCheckIndex).getItem());
		} else {
			mAdapter.clear();
		}
	}

	@Override
	protected int setContentView() {
		return R.layout.activity_invest_school;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.iv_image) {
			// Resolves the page URL for id "21433" through mAppAction and opens it in the web
			// view.
			RouteUtil.toWebViewActivity(this,mAppAction.getUrlByNewId("21433"));
		}
	}
}
