/*
 * A list adapter for a horizontal row of app names that highlights the entry whose app_id equals
 * appId. Each cell's width splits the screen width evenly across the items, using at most five
 * slots. setAppId only stores the id; the caller must refresh the list for the highlight to move.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.AppInfoBean;
import com.fenvolin.model.Utils;

import java.util.List;

public class HoriaontalAppListAdapter extends CommonAdapter<AppInfoBean> {

	/**
	 * Starts empty, so no entry is highlighted until setAppId is called.
	 */
	private String appId = "";

	public HoriaontalAppListAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_horizontal_app, parent, false);

			holder.findViews(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.setData(mDatas.get(position));
		return convertView;
	}

	public String getAppId() {
		return appId;
	}

	public void setAppId(String appId) {
		this.appId = appId;
	}

	class ViewHolder {

		TextView tv_name;

		protected void findViews(View rootView) {
			tv_name = (TextView) rootView.findViewById(R.id.tv_name);
			// The width is fixed when the cell is first inflated. For example, on a 1080-pixel
			// screen, 3 items get 360 each, and 8 items get 1080 / 5 = 216 each.
			if (getCount()<5){
				tv_name.setWidth(Utils.getWidthPixels(mContext)/getCount());
			}else {
				tv_name.setWidth(Utils.getWidthPixels(mContext)/5);
			}
			// setHeight takes pixels, so the cell is 120 pixels tall on any screen density.
			tv_name.setHeight(120);
		}

		protected void setData(AppInfoBean appInfoBean) {
			if (appInfoBean != null) {
				tv_name.setText(appInfoBean.getName());
				// The selected state and the black-versus-gray text color both come from the same
				// app_id comparison.
				tv_name.setSelected(appId.equals(appInfoBean.getApp_id()));
				tv_name.setTextColor(Color.parseColor(appId.equals(appInfoBean.getApp_id()) ? "#FF000000":"#FF909193"));
			}

		}
	}

}
