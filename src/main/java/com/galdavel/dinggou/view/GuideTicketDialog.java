/*
 * Shows a one-time order dialog for new users. setData keeps only the product groups that have a
 * matching novice-goods entry, fills the grid and opens the dialog. Grid selection and the up/down
 * panels drive refreshView and upateTradeType, which use the adapter's current position as an
 * index into both the filtered groups and noviceGoodsList. Submitting sends one ticket-backed
 * order through the application's action object and reports each outcome to GuideTicketListener.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.GuideTicketAdapter;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.CreateOrderResultBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.LatestProPriceBean;
import com.fenvolin.model.NoviceGoodsBean;
import com.fenvolin.model.OrderInfoBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;

import java.util.ArrayList;
import java.util.List;

public class GuideTicketDialog extends MyDialog implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Callbacks to the host. onLoading and onLoadingCancel bracket the order request, and one of
     * onSuccess, onFailed or onLogout follows it. onClickHelp fires on the help text, and onCancel
     * is not called by this class.
     */
    public interface GuideTicketListener{
        public void onLogout();
        public void onLoading();
        public void onLoadingCancel();
        public void onFailed();
        public void onSuccess();
        public void onCancel();
        public void onClickHelp();
    }
    
    /**
     * Help clicks and every order callback call this without a null check.
     */
    private GuideTicketListener mListener;
    
    private View mRootView;
    private Context mContext;
    
    private View rl_buy_up;
    private View rl_buy_down;
    private View iv_check_up;
    private View iv_check_down;
    private View view_temp_line;
    private TextView tv_unit_price;
    private TextView tv_amount;
    private TextView tv_up_user_percent;
    private TextView tv_down_user_percent;
    private TextView tv_target;
    private TextView tv_stop_loss;
    
    private TextView tv_help;
    
    private GridView gv_pro;
    private Button btn_submit;

    private GuideTicketAdapter mAdapter;
    
    /**
     * Set by refreshView from the group's goods list at its novice index. Only its unit price is
     * read.
     */
    private ProInfoItemBean mCurrentGoods; // 当前选中的商品
    /**
     * After setData, this is replaced by the filtered list, so entry i pairs with group i in the
     * adapter.
     */
    private List<NoviceGoodsBean> noviceGoodsList;
    
    /**
     * 1 selects the rl_buy_up side and 2 the rl_buy_down side. The value is sent as the order's
     * trade type.
     */
    private int tradeType = 1;
    
    public GuideTicketDialog(Context context,GuideTicketListener listener) {
        super(context);
        mContext = context;
        mListener = listener;
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_new_user_ticket, null);
        findviews();
        setContentView(mRootView);
    }
    
    private void findviews(){
        rl_buy_up = (View) mRootView.findViewById(R.id.rl_buy_up);
        rl_buy_down = (View) mRootView.findViewById(R.id.rl_buy_down);
        iv_check_up = (View) mRootView.findViewById(R.id.iv_check_up);
        iv_check_down = (View) mRootView.findViewById(R.id.iv_check_down);
        view_temp_line = (View) mRootView.findViewById(R.id.view_temp_line);
        tv_unit_price = (TextView) mRootView.findViewById(R.id.tv_unit_price);
        tv_amount = (TextView) mRootView.findViewById(R.id.tv_amount);
        tv_up_user_percent = (TextView) mRootView.findViewById(R.id.tv_up_user_percent);
        tv_down_user_percent = (TextView) mRootView.findViewById(R.id.tv_down_user_percent);
        tv_target = (TextView) mRootView.findViewById(R.id.tv_target);
        tv_stop_loss = (TextView) mRootView.findViewById(R.id.tv_stop_loss);
        tv_help = (TextView) mRootView.findViewById(R.id.tv_help);
        gv_pro = (GridView) mRootView.findViewById(R.id.gv_pro);
        btn_submit = (Button) mRootView.findViewById(R.id.btn_submit);
        
        rl_buy_up.setOnClickListener(this);
        rl_buy_down.setOnClickListener(this);
        
        btn_submit.setOnClickListener(this);
        tv_help.setOnClickListener(this);
        gv_pro.setOnItemClickListener(this);
    }
    
    public void setData(List<ProGroupBean> list ,List<NoviceGoodsBean> noviceGoodsList){
        // The adapter is created once and reused on later calls, and only its data source changes.
        if(mAdapter == null){
            mAdapter = new GuideTicketAdapter(mContext);
            gv_pro.setAdapter(mAdapter);
        }
        this.noviceGoodsList = noviceGoodsList;
        // For example, novice codes [B, A] against groups [A, B, C] give groups [B, A], so
        // position 0 means B in both lists.
        List<ProGroupBean> groupList = getEnableGroupList(list);
        if(groupList == null || groupList.isEmpty()){
            // Returning here leaves the dialog hidden and the adapter's old data untouched,
            // although noviceGoodsList has already been narrowed.
            return; // 过滤后集合为空直接不显示体验券填写界面。
        }
        mAdapter.setDataSource(groupList);
        // refreshView reads the adapter's current group, so the new data source must be set first.
        refreshView();
        show();
    }

    private List<ProGroupBean> getEnableGroupList(List<ProGroupBean> list) {
        List<ProGroupBean> groupList = new ArrayList<>();
        List<NoviceGoodsBean> matchedList = new ArrayList<>();
        // Output order follows noviceGoodsList, not the product list. Each novice entry takes the
        // first group with the same code, and unmatched entries are dropped. A repeated code adds
        // the same group twice.
        for(NoviceGoodsBean bean : noviceGoodsList){
            int count = list.size();
            for(int i = 0; i < count; i++){
                ProGroupBean proBean = list.get(i);
                if(proBean.getPro_code().equals(bean.getPro_code())){
                    groupList.add(proBean);
                    matchedList.add(bean);
                    break;
                }
            }
        }
        // Swapping the field here keeps both lists the same length and aligned by index.
        noviceGoodsList = matchedList;
        return groupList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
        case R.id.btn_submit:
            createOrder();
            break;
        case R.id.rl_buy_down:
            // Each panel acts only when it would change the side, so tapping the already selected
            // side does nothing.
            if(tradeType == 1){
                upateTradeType(2);
            }
            break;
        case R.id.rl_buy_up:
            if(tradeType == 2){
                upateTradeType(1);
            }
            break;
        case R.id.tv_help:
            mListener.onClickHelp();
            break;
        default:
                break;
        }
    }

    private void upateTradeType(int type) {
        // Reads the novice entry at the adapter position, so setData must have filled both lists
        // first.
        NoviceGoodsBean bean = noviceGoodsList.get(mAdapter.getCurrentPos());
        tradeType = type;
        if(tradeType == 1){
            rl_buy_up.setBackgroundResource(R.drawable.border_red_16_hollow_white_dp8);
            rl_buy_down.setBackgroundResource(R.drawable.border_gray_09_empty_white_dp8);
            view_temp_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.buy_red));
            iv_check_up.setVisibility(View.VISIBLE);
            iv_check_down.setVisibility(View.GONE);
            // Both branches write the same target and stop-loss values. Only the panel styling
            // differs by side.
            tv_target.setText(bean.getTarget_profit() + "点");
            tv_stop_loss.setText(bean.getStop_loss() + "点");
        }else{
            rl_buy_up.setBackgroundResource(R.drawable.border_gray_09_empty_white_dp8);
            rl_buy_down.setBackgroundResource(R.drawable.border_green_empty_white_dp8);
            view_temp_line.setBackgroundColor(ContextCompat.getColor(mContext, R.color.buy_green));
            iv_check_up.setVisibility(View.GONE);
            iv_check_down.setVisibility(View.VISIBLE);
            tv_target.setText(bean.getTarget_profit() + "点");
            tv_stop_loss.setText(bean.getStop_loss() + "点");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Selecting a grid item resets the side from that group's price change, discarding any
        // manual up/down choice.
        mAdapter.setCurrentPos(position);
        refreshView();
    }
    
    private void createOrder() {
        // onLoading runs before any field is read, and each callback below balances it with
        // onLoadingCancel.
        mListener.onLoading();
        NoviceGoodsBean noviceGoodsBean = noviceGoodsList.get(mAdapter.getCurrentPos());

        OrderInfoBean order = new OrderInfoBean();
        order.setGoods_id(noviceGoodsBean.getGoods_id());
        order.setTrade_type(tradeType);
        // Quantity, target and stop loss all come from the novice entry, not from user input.
        order.setAmount(Integer.valueOf(noviceGoodsBean.getNum()));
        // The order is flagged as using a ticket, not deferred, and as a first order.
        order.setUse_ticket(1);
        order.setTarget_profit(noviceGoodsBean.getTarget_profit());
        order.setStop_loss(noviceGoodsBean.getStop_loss());
        order.setDeferred(0);
        order.setIs_first("1");
        
        ((MyApplication) mContext.getApplicationContext()).getAppAction().createOrder(order,
                        new ActionLogoutCallbackListener<CreateOrderResultBean>() {

                            @Override
                            public void onSuccess(CreateOrderResultBean data) {
                                // On success the novice-ticket hint is cleared and guided purchase
                                // is marked done before the host is told and the dialog closes.
                                DataUtils.setHasNoviceTicket(mContext, false); // 清除体验券提示
                                DataUtils.setGuideBuy(mContext, true); // 标记已完成引导购买
                                mListener.onSuccess();
                                mListener.onLoadingCancel();
                                dismiss();
                            }

                            @Override
                            public void onFailure(String code, String msg) {
                                mListener.onLoadingCancel();
                                // A failed order also marks guided purchase done, but the dialog
                                // stays open and the ticket flag is kept.
                                DataUtils.setGuideBuy(mContext, true); // 购买失败也标记已完成引导购买
                                ToastUtil.showToast(mContext, msg);
                                mListener.onFailed();
                            }

                            @Override
                            public void onLogout(String code, String msg) {
                                // Logout sets neither flag and leaves the dialog showing.
                                mListener.onLoadingCancel();
                                mListener.onLogout();
                            }
                        });

    }
    
    private void refreshView() {
        ProGroupBean group = mAdapter.getCurrentProGroup();
        ProInfoItemBean bean = group.getGoods_list().get(group.getNoviceIndex());
        mCurrentGoods = bean;
        double unit_price = mCurrentGoods.getUnit_price();

        // The default side follows the day's move, latest minus last close. For example, 101.5 -
        // 100 = 1.5 selects up, a zero change also selects up, and -0.3 selects down.
        double change = ArithUtil.sub(group.getLatest_price(), group.getPrice_end_lastday());

        if (change >= 0) {
            upateTradeType(1);
        } else {
            upateTradeType(2);
        }
        
        String price = unit_price + "元/件";
        // Whole prices drop the decimal: 12.0 shows as "12元/件", while 12.5 keeps "12.5元/件".
        int int_price = (int)unit_price;
        if (unit_price == int_price){
            price = (int_price) + "元/件";
        }
        tv_unit_price.setText(price);
        NoviceGoodsBean noviceBean = noviceGoodsList.get(mAdapter.getCurrentPos());
        tv_amount.setText(noviceBean.getNum() + "件");
        tv_target.setText(noviceBean.getTarget_profit() + "点");
        tv_stop_loss.setText(noviceBean.getStop_loss() + "点");
        // The two percentages come from the group's trend data and are shown as given.
        tv_up_user_percent.setText(group.getTread().getZ_l() + "%");
        tv_down_user_percent.setText(group.getTread().getD_l() + "%");
    }
    
    /**
     * 更新商品组合中商品实时价格
     */
    public void refreshProPrice(){
        // mAdapter is created in setData, so that must run before this.
        List<ProGroupBean> list = mAdapter.getGroupList();
        for (ProGroupBean proBean : list) {
            if (proBean != null) {
                try {
                    // Fields are copied from the application's price map keyed by product code.
                    // Groups without an entry keep their old prices.
                    LatestProPriceBean normalDataBean = ((MyApplication) mContext
                            .getApplicationContext()).getPriceMap().get(proBean.getPro_code());
                    if (normalDataBean != null) {
                        proBean.setLatest_price(normalDataBean.getLatest_price());
                        proBean.setPrice_beginning(normalDataBean.getPrice_beginning());
                        proBean.setPrice_end_lastday(normalDataBean.getPrice_end_lastday());
                        proBean.setHigh_price(normalDataBean.getHigh_price());
                        proBean.setLowwest_price(normalDataBean.getLowwest_price());
                        proBean.setDuring_type(normalDataBean.getDuring_type());
                        proBean.setUpdate_time(normalDataBean.getUpdate_time());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Only the grid is redrawn. The labels and selected side set by refreshView are not
        // recomputed here.
        mAdapter.notifyDataSetChanged();
    }
}
