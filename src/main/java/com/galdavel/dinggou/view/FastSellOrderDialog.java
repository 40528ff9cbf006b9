/*
 * Shows a bottom dialog listing the open orders of one product group. Its header shows the group's
 * latest price and its change since the previous close. setData fills the header and the list. As
 * the user ticks orders, the adapter calls onCheckedChanged, which updates the profit/loss total
 * and enables or disables confirm. Confirm runs sellOrder, which sends one sell request for each
 * checked order id and reports to FastSellOrderListener: onLoading first, then onCancelLoading and
 * onSellFinish once every request has answered, or onCancelLoading and onLogout on a logout reply.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.OrderListInMarketAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

public class FastSellOrderDialog extends MyDialog implements View.OnClickListener,
        OrderListInMarketAdapter.OrderListener {

    private Context mContext;
    private FastSellOrderListener mListener;

    private OrderListInMarketAdapter mAdapter;
    private TextView tv_group_pro_name;             //产品名称
    private TextView tv_group_price;                //最新价格
    private TextView tv_group_rise_fall;            //涨跌
    private TextView tv_group_select_all;           //全选按钮
    private TextView tv_total_profit_losee;         //总盈亏
    private ListView lv_order_list;
    private Button bt_dialog_cancel;
    private Button bt_dialog_confirm;
    /**
     * True means the next tap on the select-all label checks every order; false means it clears
     * them.
     */
    private boolean isToSelectAll = true;
    /**
     * Count of sell replies, success or failure, received for the current confirm; reset at the
     * start of each batch.
     */
    private int resultCount;
    /**
     * Red marks a rise or gain, green a fall or loss.
     */
    private int redColor, greenColor;

    public FastSellOrderDialog(Context context, FastSellOrderListener listener) {
        super(context, true, Gravity.BOTTOM);
        mContext = context;
        mListener = listener;
        redColor = ContextCompat.getColor(context, R.color.buy_red);
        greenColor = ContextCompat.getColor(mContext, R.color.buy_green);

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_fast_sell_order, null);
        findViews(view);
        super.setContentView(view);
        setCanceledOnTouchOutside(true);

        // The dialog passes itself as the adapter's OrderListener, so check changes come back
        // through onCheckedChanged.
        mAdapter = new OrderListInMarketAdapter(context, this);
        lv_order_list.setAdapter(mAdapter);
    }

    private void findViews(View view) {
        tv_group_pro_name = (TextView) view.findViewById(R.id.tv_group_pro_name);
        tv_group_price = (TextView) view.findViewById(R.id.tv_group_price);
        tv_group_rise_fall = (TextView) view.findViewById(R.id.tv_group_rise_fall);
        tv_group_select_all = (TextView) view.findViewById(R.id.tv_group_select_all);
        tv_total_profit_losee = (TextView) view.findViewById(R.id.tv_total_profit_losee);
        lv_order_list = (ListView) view.findViewById(R.id.lv_order_list);
        bt_dialog_cancel = (Button) view.findViewById(R.id.bt_dialog_cancel);
        bt_dialog_confirm = (Button) view.findViewById(R.id.bt_dialog_confirm);

        tv_group_select_all.setOnClickListener(this);
        bt_dialog_cancel.setOnClickListener(this);
        bt_dialog_confirm.setOnClickListener(this);
    }

    public void setData(ProGroupBean group, List<OrderInfoBean> orderList, boolean isFirstTime) {
        // An empty list clears the adapter and closes the dialog without touching the header.
        if (orderList.isEmpty()) {
            mAdapter.clear();
            dismiss();
            return;
        }
        double price = group.getLatest_price();
        // rise is latest minus previous close, and range is that rise as a percent of the previous
        // close. For example, a close of 50 and a latest price of 51 give rise 1 and range 2,
        // shown as "+1.0   +2.0%".
        double rise = ArithUtil.sub(price, group.getPrice_end_lastday());
        double range = ArithUtil.div(100.0 * rise, group.getPrice_end_lastday(), 2);

        tv_group_pro_name.setText(group.getPro_name());
        tv_group_price.setText(String.format("%s", price));
        // A zero change counts as a rise and is shown red with a plus sign; negative values
        // already carry their own minus sign.
        if (rise >= 0) {
            tv_group_price.setTextColor(redColor);
            tv_group_rise_fall.setTextColor(redColor);
            tv_group_rise_fall.setText(String.format("+%s   +%s", rise, range) + "%");
        } else {
            tv_group_price.setTextColor(greenColor);
            tv_group_rise_fall.setTextColor(greenColor);
            tv_group_rise_fall.setText(String.format("%s   %s", rise, range) + "%");
        }

        if (isFirstTime) {
            // Only the first call sizes the list, at most six rows of dp60 each. With 8 orders the
            // height is 6 × dp60, rounded by adding 0.5 before truncating.
            int size = orderList.size() <= 6 ? orderList.size() : 6;
            float dp60_y = mContext.getResources().getDimension(R.dimen.dp60);
            int height = (int) (ArithUtil.mul(dp60_y, (double) size) + 0.5);
            ViewGroup.LayoutParams layoutParams = lv_order_list.getLayoutParams();
            layoutParams.height = height;
            lv_order_list.setLayoutParams(layoutParams);
            mAdapter.setDataSource(orderList);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_group_select_all:
                if (isToSelectAll) {
                    tv_group_select_all.setText("取消全选");
                    mAdapter.checkAll();
                } else {
                    tv_group_select_all.setText("全选");
                    mAdapter.clearCheck();
                }
                // The flag flips after the action, so the label always names what the next tap
                // will do.
                isToSelectAll = !isToSelectAll;
                break;
            case R.id.bt_dialog_cancel:
                dismiss();
                break;
            case R.id.bt_dialog_confirm:
                sellOrder();
                break;
        }
    }

    private void sellOrder() {
        // The loading indicator is shown before any request is sent and is hidden by the callbacks
        // below.
        mListener.onLoading();
        MyApplication app = (MyApplication) mContext.getApplicationContext();
        AppAction appAction = app.getAppAction();
        final List<String> orderIdList = mAdapter.getOrderIdList();

        resultCount = 0;
        for (String orderId : orderIdList) {
            appAction.sellOrder(orderId, new ActionLogoutCallbackListener<Void>() {
                @Override
                public void onSuccess(Void data) {
                    // Success and failure both count towards the total, so onSellFinish fires
                    // once, when the last of the requests answers, whatever the outcomes.
                    resultCount++;
                    if (resultCount == orderIdList.size()) {
                        mListener.onCancelLoading();
                        mListener.onSellFinish();
                    }
                }

                @Override
                public void onFailure(String errorEvent, String message) {
                    ToastUtil.showToast(mContext, message);
                    resultCount++;
                    if (resultCount == orderIdList.size()) {
                        mListener.onCancelLoading();
                        mListener.onSellFinish();
                    }
                }

                @Override
                public void onLogout(String errorEvent, String message) {
                    mListener.onCancelLoading();
                    mListener.onLogout();
                }
            });
        }
    }

    /**
     * 选中订单的回调方法
     * @param profitLoss 盈亏总和
     * @param orderCount 选中订单的数量
     */
    @Override
    public void onCheckedChanged(double profitLoss, int orderCount, List<String> orderId) {
        // A zero total shows red. Confirm is enabled only while at least one order is checked.
        tv_total_profit_losee.setTextColor(profitLoss >= 0 ? redColor : greenColor);
        tv_total_profit_losee.setText(String.format("%s元", profitLoss));
        bt_dialog_confirm.setEnabled(orderCount > 0);
    }

    /**
     * Implemented by the host, which shows or hides its loading indicator and reacts to the sell
     * outcome; all four calls come from sellOrder and its request callbacks.
     */
    public interface FastSellOrderListener {
        void onCancelLoading();

        void onLoading();

        void onLogout();

        void onSellFinish();
    }
}
