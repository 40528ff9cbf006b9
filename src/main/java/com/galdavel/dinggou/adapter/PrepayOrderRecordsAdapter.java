/*
 * Shows prepaid-order records in a ListView, one row per PrepayOrderItemBean. getView inflates a
 * row only when there is none to recycle, keeps a ViewHolder in the view's tag, and hands the bean
 * at that position to setData. setData fills in the price type, product summary, prices, times,
 * payment kind and tolerance. It then switches the row between a success layout and a failure
 * layout, based on the record status.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.PrepayOrderItemBean;

public class PrepayOrderRecordsAdapter extends CommonAdapter<PrepayOrderItemBean> {

  public PrepayOrderRecordsAdapter(Context context) {
    super(context);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder viewHolder = null;
    // A null convertView means there is no row to recycle, so the layout is inflated and its
    // holder is stored as the tag. A recycled row reads its holder back from the tag, so setData
    // must reset every view it touches.
    if (convertView == null) {
      viewHolder = new ViewHolder();
      convertView = mInflater.inflate(R.layout.item_prepay_detail, parent, false);
      viewHolder.findViews(convertView);
      convertView.setTag(viewHolder);
    } else {
      viewHolder = (ViewHolder) convertView.getTag();
    }
    // mDatas and mInflater come from CommonAdapter, and position indexes mDatas directly.
    viewHolder.setData(mDatas.get(position));
    return convertView;
  }

  /**
   * Caches the row's views, so findViewById runs once per inflated row rather than on every bind.
   */
  class ViewHolder {
    /**
     * 价格类型：现价或结算价
     */
    private TextView tv_buy_type;
    /**
     * 产品名称：数量 单价元
     */
    private TextView tv_pro_name;
    /**
     * 创建价
     */
    private TextView tv_create_price;
    /**
     * 何时创建
     */
    private TextView tv_create_time;
    /**
     * 预存价
     */
    private TextView tv_prepay_price;
    /**
     * 生效时段
     */
    private TextView tv_prepay_time;
    /**
     * 使用金券或现金
     */
    private TextView tv_money_type;
    /**
     * 最大允许误差
     */
    private TextView tv_prepay_diff;
    /**
     * 失败原因
     */
    private TextView tv_reason;
    /**
     * 预约结果
     */
    private TextView tv_prepay_result;

    /**
     * Holds the creation details and is shown only when the status is 2.
     */
    private RelativeLayout rl_create_info;

    void findViews(View convertView) {
      tv_buy_type = convertView.findViewById(R.id.tv_buy_type);
      tv_pro_name = convertView.findViewById(R.id.tv_pro_name);
      tv_create_price = convertView.findViewById(R.id.tv_create_price);
      tv_create_time = convertView.findViewById(R.id.tv_create_time);
      tv_prepay_price = convertView.findViewById(R.id.tv_prepay_price);
      tv_prepay_time = convertView.findViewById(R.id.tv_prepay_time);
      tv_money_type = convertView.findViewById(R.id.tv_money_type);
      tv_prepay_diff = convertView.findViewById(R.id.tv_prepay_diff);
      tv_reason = convertView.findViewById(R.id.tv_reason);
      tv_prepay_result = convertView.findViewById(R.id.tv_prepay_result);
      tv_create_price = convertView.findViewById(R.id.tv_create_price);
      rl_create_info = convertView.findViewById(R.id.rl_create_info);

    }

    /**
     * Each branch sets both text and styling or visibility, so a recycled row never keeps the look
     * of the record it showed before.
     */
    void setData(PrepayOrderItemBean prepayOrderItemBean) {
      // A trade_type of 1 shows the current-price label on a red background, and every other value
      // shows the settlement-price label on green.
      if (prepayOrderItemBean.getTrade_type() == 1) {
        tv_buy_type.setText("现价");
        tv_buy_type.setBackgroundResource(R.drawable.border_red_solid);
      } else {
        tv_buy_type.setText("结算价");
        tv_buy_type.setBackgroundResource(R.drawable.border_green_solid);
      }
      // For example, name "Gold", amount 2 and unit price 100 give "Gold", two spaces, "2", two
      // spaces, then 100 run through ArithUtil.format, followed by "元".
      String proNameStr = prepayOrderItemBean.getPro_name() + "  " + prepayOrderItemBean.getAmount() + "  " + ArithUtil.format(prepayOrderItemBean.getUnit_price()) + "元";
      tv_pro_name.setText(proNameStr);
      // Formatting with %s always hands setText a String, whatever type the getter returns.
      tv_create_price.setText(String.format("%s", prepayOrderItemBean.getLiqui_price()));
      tv_create_time.setText(prepayOrderItemBean.getRun_time());
      tv_prepay_price.setText(String.format("%s", prepayOrderItemBean.getBuy_data()));
      tv_prepay_time.setText(prepayOrderItemBean.getStart_time());
      tv_money_type.setText(prepayOrderItemBean.getUse_ticket() == 1 ? "代金券" : "现金");
      // For example, a correct value of 5 shows "允许5点误差", meaning 5 points of error are allowed.
      tv_prepay_diff.setText(String.format("允许%s点误差", prepayOrderItemBean.getCorrect()));
      // 状态 2 为执行成功，其余均按失败展示
      if (prepayOrderItemBean.getStatus() == 2) {
        tv_prepay_result.setTextColor(ContextCompat.getColor(mContext, R.color.lt_blue));
        tv_prepay_result.setText("预约下单成功");
        rl_create_info.setVisibility(View.VISIBLE);
        tv_reason.setVisibility(View.GONE);
      } else {
        tv_prepay_result.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
        tv_prepay_result.setText("预约下单失败");
        rl_create_info.setVisibility(View.GONE);
        tv_reason.setVisibility(View.VISIBLE);
      }
      // reason stays empty for any status other than 3, 4 or 5. Status 3 uses the server's remark,
      // 4 shows the expired text, and 5 shows the cancelled text.
      String reason = "";
      int buyStatus = prepayOrderItemBean.getStatus();
      switch (buyStatus) {
        case 3:
          reason = prepayOrderItemBean.getRemark();
          break;
        case 4:
          reason = "预约下单失效";
          break;
        case 5:
          reason = "撤销";
          break;
      }
      // The text is set even on success rows, where tv_reason has already been hidden above.
      tv_reason.setText("预约下单失败原因：" + reason);
    }

  }
}
