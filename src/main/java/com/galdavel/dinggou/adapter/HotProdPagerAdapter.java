/*
 * A ViewPager adapter that splits a list of ProGroupBean into pages, each inflated from
 * view_hot_prod with left, middle and right product slots. mListViews caches one root view per
 * page and starts as nulls. instantiateItem inflates a page the first time and rebinds a cached
 * page after that. destroyItem detaches the view but keeps it cached. Clicking a slot passes that
 * slot's bean to HotProListener.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.view.ProdItemHomeView;
import com.fenvolin.model.ProGroupBean;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("ALL")
public class HotProdPagerAdapter extends PagerAdapter {
	private List<View> mListViews = new ArrayList<View>();
	private List<ProGroupBean> mDatas = new ArrayList<>();
	private Context mContext;
	private int mPageSize;
	private HotProListener mListener;

	public HotProdPagerAdapter(Context context, int pageSize, List<ProGroupBean> datas, HotProListener listener) {
		mContext = context;
		mPageSize = pageSize;
		mListener = listener;
		init(datas);
	}

	public void setDataSource(List<ProGroupBean> datas) {
		init(datas);
		notifyDataSetChanged();
	}

	/**
	 * mListViews is padded with nulls up to the new page count but never shrunk, so cached pages
	 * persist across data changes.
	 */
	private void init(List<ProGroupBean> datas) {
		mDatas.clear();
		mDatas.addAll(datas);

		for (int i = 0; i < getCount(); i++) {
			if (mListViews.size() < i + 1) {
				mListViews.add(null);
			}
		}
	}
	private View getItemView(int position, View convertView) {

		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			View rootView = LayoutInflater.from(mContext).inflate(R.layout.view_hot_prod, null);

			holder.findViews(rootView);
			rootView.setTag(holder);
			convertView = rootView;
			// Caching the view here lets instantiateItem return the same object it added, which
			// isViewFromObject compares by identity.
			mListViews.set(position, rootView);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.setData(position);
		return convertView;
	}

	@Override
	public int getCount() {
		// This is ceiling division; for example, 7 beans with mPageSize 3 give 2 full pages plus
		// 1, so 3 pages.
		return mDatas.size() % mPageSize == 0 ? mDatas.size() / mPageSize : mDatas.size() / mPageSize + 1;
	}

	@SuppressWarnings("deprecation")
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(getItemView(position, mListViews.get(position)));
		return mListViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(mListViews.get(position));
	}

	@Override
	public int getItemPosition(Object object) {
		// Returning POSITION_NONE makes the ViewPager destroy and re-instantiate every page after
		// notifyDataSetChanged, so cached pages are rebound with the new data.
		return POSITION_NONE;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	class ViewHolder implements View.OnClickListener {
		private ProdItemHomeView pv_item_left;
		private ProdItemHomeView pv_item_middle;
		private ProdItemHomeView pv_item_right;

		private void findViews(View rootView) {
			pv_item_left = (ProdItemHomeView) rootView.findViewById(R.id.pv_item_left);
			pv_item_middle = (ProdItemHomeView) rootView.findViewById(R.id.pv_item_middle);
			pv_item_right = (ProdItemHomeView) rootView.findViewById(R.id.pv_item_right);

			pv_item_left.setOnClickListener(this);
			pv_item_middle.setOnClickListener(this);
			pv_item_right.setOnClickListener(this);
		}

		private void setData(int position) {
			// Page p starts at bean p * mPageSize; for example, page 2 with a page size of 3
			// starts at index 6.
			int realPosition = position * mPageSize;
			int index = 0;
			if (mDatas.size() > realPosition) {
				pv_item_left.setVisibility(View.VISIBLE);
				pv_item_left.setText(mDatas.get(realPosition));
			} else {
				// INVISIBLE rather than GONE keeps an empty slot's space, so a partly filled last
				// page keeps its layout.
				pv_item_left.setVisibility(View.INVISIBLE);
			}
			index++;
			if (mDatas.size() > realPosition + index) {
				pv_item_middle.setVisibility(View.VISIBLE);
				pv_item_middle.setText(mDatas.get(realPosition + index));
			} else {
				pv_item_middle.setVisibility(View.INVISIBLE);
			}
			index++;
			if (mDatas.size() > realPosition + index) {
				pv_item_right.setVisibility(View.VISIBLE);
				pv_item_right.setText(mDatas.get(realPosition + index));
			} else {
				pv_item_right.setVisibility(View.INVISIBLE);
			}
		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.pv_item_left:
					// The bean comes from the slot view itself, as set by setText during setData.
					mListener.onClickPro(pv_item_left.getGroupBean());
					break;
				case R.id.pv_item_middle:
					mListener.onClickPro(pv_item_middle.getGroupBean());
					break;
				case R.id.pv_item_right:
					mListener.onClickPro(pv_item_right.getGroupBean());
					break;
			}
		}
	}

	interface HotProListener{
		void onClickPro(ProGroupBean bean);
	}

}
