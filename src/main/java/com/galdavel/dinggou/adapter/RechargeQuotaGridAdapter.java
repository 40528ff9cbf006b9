/*
 * Shows recharge amounts, held as strings, as a grid of radio buttons. Only the button whose
 * position equals mCheckedPosition is checked. The selection lives in the adapter, not in the
 * buttons: a click stores the row's position, tells the listener and redraws every row, so the
 * others uncheck. Optional tip beans add a remark under an amount whose money value is equal.
 * setDataSource applies the remembered default amount again after each data refresh.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.fenvolin.model.RechargeTipsBean;

import java.util.List;

public class RechargeQuotaGridAdapter extends CommonAdapter<String> {

  /**
   * Matched to each amount by string equality on getMoney.
   */
  private List<RechargeTipsBean> mTipsListBean;
  /**
   * Index into mDatas, shared by every holder, and read by setData and getCheckedQuota.
   */
  private int mCheckedPosition = 0; // 存储当前选中的position

  /**
   * Kept across refreshes, and an empty value means no default has been given.
   */
  private String mDefaultQuota = "";

  private String mQuotaDesc = "";

  private OnCheckListener mListener;

  public RechargeQuotaGridAdapter(Context context, OnCheckListener mListener) {
    super(context);
    this.mListener = mListener;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder = null;
    if (null == convertView) {
      holder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_recharge_quoat, parent, false);
      holder.findViews(convertView);
      convertView.setTag(holder);
    } else {
      holder = (ViewHolder) convertView.getTag();
    }
    holder.setData(mDatas.get(position), position);
    return convertView;
  }

  /**
   * The data is replaced before setDefaultQuota runs, because that method searches the new list.
   */
  @Override
  public void setDataSource(List<String> data) {
    mDatas.clear();
    mDatas.addAll(data);
    setDefaultQuota(mDefaultQuota);
    notifyDataSetChanged();
  }

  /**
   * An empty argument keeps the default stored earlier. With data ["50","100","200"] and default
   * "100", index 0 does not match and index 1 does, so the checked position becomes 1. If nothing
   * matches, the position ends at 0. An empty list leaves the position unchanged.
   */
  public void setDefaultQuota(String defaultQuota) {
    if (!TextUtils.isEmpty(defaultQuota)) {
      mDefaultQuota = defaultQuota;
    }
    for (int i = 0; i < getCount(); i++) {
      mCheckedPosition = 0;
      if (mDefaultQuota.equals(mDatas.get(i))) {
        mCheckedPosition = i;
        notifyDataSetChanged();
        break;
      }
    }
  }

  /**
   * 后台传回充值列表信息，按金额匹配显示备注
   */
  public void setTipsListBean(List<RechargeTipsBean> tipsListBean) {
    this.mTipsListBean = tipsListBean;
    notifyDataSetChanged();
  }

  public void setDefaultDesc(String desc) {
    this.mQuotaDesc = desc;
    notifyDataSetChanged();
  }

  public interface OnCheckListener {

    void onCheckPosition(int checkedPosition);
  }

  class ViewHolder implements View.OnClickListener {
    private RadioButton bt_recharge_quota;
    private TextView tv_remark;
    private ImageView tv_remark_arrow;
    /**
     * The position this holder now shows, updated on each bind because recycled holders move
     * between positions.
     */
    private int mPosition = 0;

    private void findViews(View convertView) {
      bt_recharge_quota = (RadioButton) convertView.findViewById(R.id.bt_recharge_quota);
      tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
      tv_remark_arrow = (ImageView) convertView.findViewById(R.id.tv_remark_arrow);
      bt_recharge_quota.setOnClickListener(this);
    }

    private void setData(String item, int position) {
      mPosition = position;
      bt_recharge_quota.setText(item + "元");
      // The checked state is worked out again on every bind from the adapter's shared selection.
      bt_recharge_quota.setChecked(mPosition == mCheckedPosition);
      if (mTipsListBean != null) {
        // A tip whose money matches shows the remark and the arrow and ends the loop. Each tip
        // that doesn't match hides them, so a row with no match ends up hidden.
        for (RechargeTipsBean matchBean : mTipsListBean) {
          if (matchBean.getMoney().equals(item)) {
            tv_remark.setVisibility(View.VISIBLE);
            tv_remark_arrow.setVisibility(View.VISIBLE);
            tv_remark.setText(matchBean.getTitle());
            break;
          } else {
            tv_remark.setVisibility(View.GONE);
            tv_remark_arrow.setVisibility(View.GONE);
          }
      }
    }
 }

    /**
     * mListener is called without a null check, so the constructor must be given a listener.
     */
    @Override
    public void onClick(View view) {
      mCheckedPosition = mPosition;
      mListener.onCheckPosition(mCheckedPosition);
      notifyDataSetChanged();
    }
  }

  /**
   * Requires a non-empty list, since even the default position 0 is read by get.
   */
  public String getCheckedQuota() {
    return mDatas.get(mCheckedPosition);
  }
}
