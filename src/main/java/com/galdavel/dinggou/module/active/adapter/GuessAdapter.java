/*
 * Drives a single-item list that lays out a points-guessing page: product choice with its price
 * change, a rise or fall order dialog, daily or weekly ranking, recent profit list, and the user's
 * points and counts. The activity feeds data through the setters, and each one triggers a full
 * rebind of the one item. The adapter listens for clicks, radio checks and grid taps, both on the
 * page and inside its dialogs, and tells them apart by view id. Order choices (direction, stake,
 * card) are kept in fields shared by the dialog and the submit path. Submitting and rank changes
 * go back to the activity through GuessAdapterListener.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.IntegralLogActivity;
import com.galdavel.dinggou.activity.MarketActivity;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.galdavel.dinggou.module.active.ui.activity.GuessCardActivity;
import com.galdavel.dinggou.module.active.ui.activity.GuessNewActivity;
import com.galdavel.dinggou.module.active.ui.activity.GuessRankActivity;
import com.galdavel.dinggou.module.active.ui.activity.GuessRecordActivity;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.galdavel.dinggou.view.MyGridView;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.GuessNumberBean;
import com.fenvolin.model.GuessProfitBean;
import com.fenvolin.model.GuessTopBean;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One adapter instance listens for the page views and for all three dialogs, so every handler
 * switches on the view or radio id it receives.
 */
public class GuessAdapter extends BaseRVAdapter implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {

    /**
     * Start empty so a bind before any data arrives still works; the setters replace these
     * references rather than copying the lists.
     */
    private List<ProGroupBean> mHotProList=new ArrayList<>();
    private List<GuessTopBean> mGuessTopList=new ArrayList<>();
    private List<GuessProfitBean> mGuessProfitList=new ArrayList<>();

    /**
     * Product that orders and the market link refer to. Starts as an empty bean and is replaced
     * from mHotProList on each bind once products exist.
     */
    private ProGroupBean mGroupBean=new ProGroupBean();
    private int mTradeType=1;//竞猜方向 1看涨 2看跌
    /**
     * 0 means no card; 1, 2 and 3 are the cards whose reward rules setChooseCardContext spells
     * out.
     */
    private int mCardType=0;//卡片类型
    /**
     * Stake per guess, set to 10, 20 or 30 by the dialog's radio group and back to 10 by
     * resetChooseCard.
     */
    private int mOrderIntegral=10;//交易积分
    /**
     * 1 is the daily board and 2 the weekly board; it is passed on when the user opens the full
     * ranking.
     */
    private int mRankType=1;//榜单类型


    /**
     * Index into mHotProList of the selected product.
     */
    private int mPosition=0;

    //订单数据
    private GuessDialogCardAdapter guessDialogCardAdapter;
    private Dialog mGuessDialog;
    private TextView tv_dialog_context;

    /**
     * Card types offered in the order dialog grid. Index 0 always holds type 0 (no card), so grid
     * positions map straight to mCardType.
     */
    private List<Integer> mCardOrderDialogShowList=new ArrayList<>();//竞猜下单弹框的卡片

    private GuessProfitAdapter mGuessProfitAdapter;

    private GuessAdapterListener mGuessAdapterListener;

    //卡片类型数据
    private List<Integer> mCardDialogShowList=new ArrayList<>();

    private GuessCardDialogAdapter mGuessCardDialogAdapter;

    /**
     * Each dialog is created on first use and then reused, with a freshly inflated content view on
     * every show.
     */
    private Dialog mCardDialog;

    //跳转交易
    private Dialog mGoTradeDialog;

    private GuessNumberBean mGuessNumberBean;

    private AccountBean mAccountBean;

    /**
     * Held as fields because showGroupBeanPrice and onCheckedChanged write to them outside
     * onBindView; they refer to the most recently bound item.
     */
    private MyGridView gv_project;

    private TextView tv_group_bean_name,tv_group_change,tv_content_title;

    private GuessCouponRankAdapter mGuessRankAdapter;

    /**
     * Seeds both card lists, so the dialogs have content before setGuessNumberBean runs.
     */
    public GuessAdapter(Context context, List list) {
        super(context, list);
        // Fixed order of the card list dialog: 3, then 1, then 2.
        if(mCardDialogShowList.size()==0){
            mCardDialogShowList.add(3);
            mCardDialogShowList.add(1);
            mCardDialogShowList.add(2);
        }

        // Until the counts arrive, the order dialog offers only the no-card choice.
        if(mCardOrderDialogShowList.size()==0){
            mCardOrderDialogShowList.add(0);
        }
    }


    @Override
    public void onBindView(BaseRVHolder rvHolder, int position) {
        // The page is one layout, so every view is looked up again and every listener is attached
        // again on each bind.
        BaseViewHolder holder = rvHolder.getViewHolder();
        gv_project = holder.get(R.id.gv_project);
        tv_group_bean_name = holder.get(R.id.tv_group_bean_name);
        tv_group_change = holder.get(R.id.tv_group_change);
        ImageView iv_buy_up = holder.get(R.id.iv_buy_up);
        ImageView iv_buy_down = holder.get(R.id.iv_buy_down);
        ImageView iv_rule = holder.get(R.id.iv_rule);
        TextView tv_guess_time = holder.get(R.id.tv_guess_time);
        TextView tv_integral = holder.get(R.id.tv_integral);
        TextView tv_go_market = holder.get(R.id.tv_go_market);
        tv_content_title = holder.get(R.id.tv_content_title);
        RadioGroup rg_top_group = holder.get(R.id.rg_top_group);
        RecyclerView rv_rank = holder.get(R.id.rv_rank);
        RecyclerView rv_new_list = holder.get(R.id.rv_new_list);
        RelativeLayout rl_has_new_guess = holder.get(R.id.rl_has_new_guess);
        TextView tv_has_new_guess = holder.get(R.id.tv_has_new_guess);
        ImageView iv_head = holder.get(R.id.iv_head);
        TextView tv_user_name = holder.get(R.id.tv_user_name);
        TextView tv_record_desc = holder.get(R.id.tv_record_desc);
        TextView tv_record = holder.get(R.id.tv_record);
        RelativeLayout rl_check_more = holder.get(R.id.rl_check_more);

        iv_rule.setOnClickListener(this);
        tv_record.setOnClickListener(this);

        tv_go_market.setOnClickListener(this);

        rg_top_group.setOnCheckedChangeListener(this);

        rl_has_new_guess.setOnClickListener(this);
        rl_check_more.setOnClickListener(this);
        tv_integral.setOnClickListener(this);

        // Product grid, price line and buy buttons are set up only when products exist. Until
        // then, the rise and fall buttons have no listener.
        if (mHotProList.size() > 0) {
            GuessProjectAdapter guessProjectAdapter=new GuessProjectAdapter(mContext,mHotProList);
            // mPosition is kept across rebinds so the chosen product stays selected. If a new,
            // shorter list arrives and mPosition is past its end, the first product is selected.
            if (mPosition >= mHotProList.size()) {
                mPosition = 0;
            }
            mGroupBean = mHotProList.get(mPosition);
            gv_project.setAdapter(guessProjectAdapter);
            guessProjectAdapter.setChecked(mPosition);
            // Tapping a product stores its index and bean before refreshing the price line, so a
            // later rebind keeps the same selection.
            gv_project.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    mPosition=position;
                    mGroupBean=mHotProList.get(mPosition);
                    guessProjectAdapter.setChecked(position);
                    showGroupBeanPrice();
                }
            });
            showGroupBeanPrice();
            iv_buy_up.setOnClickListener(this);
            iv_buy_down.setOnClickListener(this);
        }

        // The banner shows only when a positive count of guesses is still waiting for a result;
        // otherwise it is hidden.
        if(mGuessNumberBean!=null&& mGuessNumberBean.getNo_close_count()>0){
            Utils.setHtmlText(tv_has_new_guess,"当前 <font color=\"#FFD73A\">"+mGuessNumberBean.getNo_close_count()+"</font> 条竞猜信息等待公布");
            rl_has_new_guess.setVisibility(View.VISIBLE);
        }else{
            rl_has_new_guess.setVisibility(View.GONE);
        }


        //积分榜----------------------------------------------------------------------------------------
        mGuessRankAdapter=new GuessCouponRankAdapter(mContext,mGuessTopList,5);
        // The rank and profit adapters are rebuilt on every bind around whatever lists the setters
        // last supplied.
        rv_rank.setLayoutManager(new LinearLayoutManager(mContext));
        rv_rank.setAdapter(mGuessRankAdapter);

        //盈亏--------------------------------------------------------------------------------------------
        mGuessProfitAdapter=new GuessProfitAdapter(mContext,mGuessProfitList,5);
        rv_new_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_new_list.setAdapter(mGuessProfitAdapter);

        // The balance is shown only after account data arrives, and is underlined because tapping
        // it opens the points log.
        if(mAccountBean!=null){
            tv_integral.setText(String.valueOf(mAccountBean.getIntegral()));
            tv_integral.getPaint().setAntiAlias(true);
            tv_integral.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // The remaining-guess text and today's used and won points are filled in only once the
        // guess counts are known.
        if(mGuessNumberBean!=null){
            tv_guess_time.setText("您当前还有"+mGuessNumberBean.getEnd_num()+"次可预测机会，每次可投10-30 积分");
            Utils.setHtmlText(tv_record_desc,"当日共消耗积分 "+mGuessNumberBean.getUse_internal()+"　赢取积分 <font color=\"#F26161\">"+mGuessNumberBean.getWin_internal()+"</font>");
        }

        tv_user_name.setText(DataUtils.getNickName(mContext));

        // The header image loads only when a stored header is non-empty. The host context must be
        // a GuessNewActivity for this cast and for the navigation calls below.
        if(!DataUtils.getHeader(mContext).isEmpty()){
            ((GuessNewActivity)mContext).displayImage(iv_head,DataUtils.getHeader(mContext),R.mipmap.ic_my_header);
        }
    }



    /**
     * Shows the change from the previous close and its percentage. For example, latest 105 and
     * last close 100 give a change of 5 and a rate of 5.0.
     */
    private void showGroupBeanPrice(){
        tv_group_bean_name.setText("您选择品种 "+mGroupBean.getPro_name());

        String result=ArithUtil.format(ArithUtil.sub(mGroupBean.getLatest_price(),mGroupBean.getPrice_end_lastday()));
        double mFloat=ArithUtil.sub(mGroupBean.getLatest_price(),mGroupBean.getPrice_end_lastday());
        double rate=0.00;

        // When the previous close is 0, the rate stays 0.00, so there is no division by zero.
        if(mGroupBean.getPrice_end_lastday()!=0){
            rate=ArithUtil.div(ArithUtil.mul(mFloat,100),mGroupBean.getPrice_end_lastday(),2);
        }

        // Zero or above is red with an explicit plus sign. A negative value is green and already
        // carries its own minus sign, so no prefix is added.
        if(mFloat>=0){
            tv_group_change.setTextColor(ContextCompat.getColor(mContext,R.color.buy_red));
            tv_group_change.setText("+"+result+"  +"+rate+"%");
        }else{
            tv_group_change.setTextColor(ContextCompat.getColor(mContext,R.color.buy_green));
            tv_group_change.setText(result+"  "+rate+"%");
        }
    }

    @Override
    public int getItemCount() {
        // The whole page is a single row built from item_guess_top.
        return 1;
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_guess_top;
    }

    /**
     * A null list is ignored, so earlier data stays on screen. Any non-null list, even an empty
     * one, replaces it and rebinds the page.
     */
    public void setHotProjectList(List<ProGroupBean> hotProList){
        if(hotProList!=null){
            mHotProList=hotProList;
            notifyDataSetChanged();
        }
    }


    public void setGuessTopList(List<GuessTopBean> guessTopList){
        if(guessTopList!=null){
            mGuessTopList=guessTopList;
            notifyDataSetChanged();
        }
    }

    public void setGuessProfitList(List<GuessProfitBean> guessProfitList){
        if(guessProfitList!=null){
            mGuessProfitList=guessProfitList;
            notifyDataSetChanged();
        }
    }


    public void setGroupBean(ProGroupBean groupBean){
        if(groupBean!=null){
            mGroupBean=groupBean;
            notifyDataSetChanged();
        }
    }

    public void setAccountBean(AccountBean accountBean){
        if(accountBean!=null){
            mAccountBean=accountBean;
            notifyDataSetChanged();
        }
    }


    /**
     * Rebuilds the order dialog cards: 0 first, then 3, 1 and 2, each only if its count is
     * positive. For example, card_3 = 0, card_1 = 2 and card_2 = 1 give [0, 1, 2].
     */
    public void setGuessNumberBean(GuessNumberBean guessNumberBean){
        if(guessNumberBean!=null){
            mGuessNumberBean=guessNumberBean;
            mCardOrderDialogShowList.clear();
            mCardOrderDialogShowList.add(0);


            if(guessNumberBean.getCard_3()>0){
                mCardOrderDialogShowList.add(3);
            }

            if(guessNumberBean.getCard_1()>0){
                mCardOrderDialogShowList.add(1);
            }

            if(guessNumberBean.getCard_2()>0){
                mCardOrderDialogShowList.add(2);
            }

            notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_rule://规则
                Bundle bundle=new Bundle();
                bundle.putString("url", DataUtils.getHost(mContext)+"index/news_info1?id=21515");
                ((GuessNewActivity)mContext).gotoActivity(mContext, WebViewActivity.class,bundle);
                break;

            case R.id.rl_check_more://查看更多
                Bundle bundle1=new Bundle();
                bundle1.putInt("guessRankType", mRankType);
                ((GuessNewActivity)mContext).gotoActivity(mContext, GuessRankActivity.class,bundle1);
                break;
            // Same target as tv_record, but this path also passes guessLogType 1.
            case R.id.rl_has_new_guess://查看竞猜
                Bundle bundle3=new Bundle();
                bundle3.putInt("guessLogType", 1);
                bundle3.putSerializable("guessNumberBean", mGuessNumberBean);
                ((GuessNewActivity)mContext).gotoActivity(mContext, GuessRecordActivity.class,bundle3);
                break;

            // The direction must be stored before showGuessDialog, because the dialog picks its
            // images from mTradeType.
            case R.id.iv_buy_up:
                mTradeType=1;
                showGuessDialog();
                break;

            case R.id.iv_buy_down:
                mTradeType=2;
                showGuessDialog();
                break;

            case R.id.iv_cancel:
                if(mGuessDialog!=null&&mGuessDialog.isShowing()){
                    mGuessDialog.dismiss();
                }
                break;
            // Shared by the go-trade buttons of the points dialog and the card list dialog. Both
            // dialogs are dismissed before the broadcast and backActivity.
            case R.id.tv_dialog_go_trade:
            case R.id.tv_go_trade:
                if(mGoTradeDialog!=null&&mGoTradeDialog.isShowing()){
                    mGoTradeDialog.dismiss();
                }

                if(mCardDialog!=null&&mCardDialog.isShowing()){
                    mCardDialog.dismiss();
                }

                mContext.sendBroadcast(new Intent("Jli_go_to_create_order_action"));

                ((GuessNewActivity)mContext).backActivity();

                break;


            case R.id.tv_record:
                Bundle bundle2=new Bundle();
                bundle2.putSerializable("guessNumberBean", mGuessNumberBean);
                ((GuessNewActivity)mContext).gotoActivity(mContext, GuessRecordActivity.class,bundle2);
                break;

            case R.id.iv_close:
                if(mCardDialog!=null&&mCardDialog.isShowing()){
                    mCardDialog.dismiss();
                }
                break;
            // Checks run in order: data loaded, then enough points, then market open. The order
            // dialog is closed only after the data check passes.
            case R.id.iv_set_order:
                if (mAccountBean == null || mGuessNumberBean==null ){
                    ToastUtil.showToast(mContext,"请检查网络");
                    return;
                }

                if(mGuessDialog!=null&&mGuessDialog.isShowing()){
                    mGuessDialog.dismiss();
                }

                // For example, a balance of 15 with a stake of 20 opens the go-trade dialog
                // instead of placing the order.
                if (mAccountBean.getIntegral() < mOrderIntegral) {
                    showGoTradeDialog();
                    return;
                }

                // A during_type of 0 is treated as a closed market, and no order is sent.
                if (mGroupBean.getDuring_type() == 0) {
                    ToastUtil.showToast(mContext, "该品种已休市");
                    return;
                }
                // mTradeType (1 rise, 2 fall) is passed as the isBuy argument.
                mGuessAdapterListener.onGuessPost(mOrderIntegral,mCardType,mGroupBean.getPro_code(),mTradeType);
                break;

            case  R.id.tv_go_market:
                Bundle bundle4=new Bundle();
                bundle4.putSerializable("bean",mGroupBean);
                ((GuessNewActivity)mContext).gotoActivity(mContext, MarketActivity.class,bundle4);
                break;

            // Without account data, the bundle goes out empty.
            case  R.id.tv_integral:
                Bundle bundle5=new Bundle();
                if(mAccountBean!=null){
                    bundle5.putInt("integral",mAccountBean.getIntegral());
                }
                ((GuessNewActivity)mContext).gotoActivity(mContext, IntegralLogActivity.class,bundle5);
                break;

            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        switch (id) {
            // These stake ids exist only in the order dialog, so tv_dialog_context is already set
            // when the text is refreshed.
            case R.id.rb_200://20积分
                mOrderIntegral=20;
                setChooseCardContext();
                break;

            case R.id.rb_80://10积分
                mOrderIntegral=10;
                setChooseCardContext();
                break;

            case R.id.rb_500://30积分
                mOrderIntegral=30;
                setChooseCardContext();
                break;

            // Switching boards asks the activity to reload the ranking and relabels the value
            // column.
            case R.id.rb_day_top://日榜
                mRankType=1;
                mGuessAdapterListener.chooseRankType(mRankType);
                tv_content_title.setText("赢取积分");
                break;

            case R.id.rb_week_top://周榜
                mRankType=2;
                mGuessAdapterListener.chooseRankType(mRankType);
                tv_content_title.setText("连胜次数");
                break;

        }
    }


    //交易弹框
    public void showGuessDialog(){
        // The dismiss listener is attached once. Every dismissal, by cancel, outside touch or
        // order, puts the card and stake back to their defaults.
        if(mGuessDialog==null){
            mGuessDialog=new MyDialog(mContext, true, Gravity.CENTER);
            mGuessDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    resetChooseCard();
                }
            });
        }
        // A new view per show means the card grid selection and radio state start fresh, while
        // mCardType and mOrderIntegral keep the current order values.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_order, null);

        TextView tv_integral=view.findViewById(R.id.tv_integral);
        tv_dialog_context=view.findViewById(R.id.tv_dialog_context);
        ImageView iv_cancel = view.findViewById(R.id.iv_cancel);
        RadioGroup rg_group=view.findViewById(R.id.rg_group);
        GridView gv_card=view.findViewById(R.id.gv_card);
        ImageView iv_direction=view.findViewById(R.id.iv_direction);
        ImageView iv_set_order=view.findViewById(R.id.iv_set_order);


        if(mAccountBean!=null){
            tv_integral.setText("当前积分："+mAccountBean.getIntegral());
        }

        if(mTradeType==1){
            iv_set_order.setImageResource(R.mipmap.img_guess_order_up);
            iv_direction.setImageResource(R.mipmap.img_guess_dialog_up_tips);
        }else{
            iv_set_order.setImageResource(R.mipmap.img_guess_order_down);
            iv_direction.setImageResource(R.mipmap.img_guess_dialog_down_tips);
        }


        // The grid is built from mCardOrderDialogShowList, and onItemClick maps its positions back
        // through the same list.
        guessDialogCardAdapter=new GuessDialogCardAdapter(mContext,mCardOrderDialogShowList);
        gv_card.setAdapter(guessDialogCardAdapter);
        setChooseCardContext();


        gv_card.setOnItemClickListener(this);
        rg_group.setOnCheckedChangeListener(this);
        iv_cancel.setOnClickListener(this);
        iv_set_order.setOnClickListener(this);


        mGuessDialog.setContentView(view);
        mGuessDialog.setCanceledOnTouchOutside(true);
        // If the dialog is already visible, only its content is swapped.
        if (!mGuessDialog.isShowing()) {
            mGuessDialog.show();
        }
    }


    /**
     * Lists the cards in mCardDialogShowList with the current counts. Choosing check more opens
     * that card's page and dismisses the dialog.
     */
    public void showCardDialog(){
        if(mCardDialog==null){
            mCardDialog=new MyDialog(mContext, true, Gravity.BOTTOM);
        }

        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_card_list, null);
        mCardDialog.setContentView(view);
        mCardDialog.setCanceledOnTouchOutside(true);

        ImageView iv_close= view.findViewById(R.id.iv_close);
        TextView tv_go_trade= view.findViewById(R.id.tv_go_trade);
        RecyclerView rv_card_list= view.findViewById(R.id.rv_card_list);
        rv_card_list.setLayoutManager(new LinearLayoutManager(mContext));
        mGuessCardDialogAdapter=new GuessCardDialogAdapter(mContext, mCardDialogShowList, mGuessNumberBean, new GuessCardDialogAdapter.GuessCardDialogClickListener() {
            @Override
            public void onClickCheckMore(int cardType) {
                Bundle bundle=new Bundle();
                bundle.putInt("guessCardType",cardType);
                ((GuessNewActivity)mContext).gotoActivity(mContext, GuessCardActivity.class,bundle);
                mCardDialog.dismiss();

            }
        });
        rv_card_list.setAdapter(mGuessCardDialogAdapter);

        tv_go_trade.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        if(!mCardDialog.isShowing()){
            mCardDialog.show();
        }
    }

    /**
     * Shown when the balance is below the stake. Its button goes through the go-trade branch of
     * onClick.
     */
    private void showGoTradeDialog(){
        if(mGoTradeDialog==null){
            mGoTradeDialog=new MyDialog(mContext, true, Gravity.CENTER);
        }
        @SuppressLint("InflateParams") View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_guess_go_trade, null);
        mGoTradeDialog.setContentView(view);
        mGoTradeDialog.setCanceledOnTouchOutside(true);
        TextView tv_dialog_go_trade = view.findViewById(R.id.tv_dialog_go_trade);
        tv_dialog_go_trade.setOnClickListener(this);
        if(!mGoTradeDialog.isShowing()){
            mGoTradeDialog.show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
       // Only the dialog card grid goes through here; the product grid has its own listener.
       if(parent.getId()==R.id.gv_card){
           // The grid position becomes the card type through the list. For example, with [0, 1,
           // 2], position 2 selects card 2.
           mCardType=mCardOrderDialogShowList.get(position);
           guessDialogCardAdapter.setChecked(position);
           setChooseCardContext();
       }
    }

    /**
     * Defaults for a new order: no card and a stake of 10.
     */
    public void resetChooseCard(){
        mCardType=0;
        mOrderIntegral=10;
    }

    @SuppressLint("SetTextI18n")
    private void setChooseCardContext(){
        String result;

        // Builds the stake and reward text for the current card and stake, then renders it as HTML
        // into the order dialog.
        switch (mCardType){
            case 0:
                // 20 * stake / 10 doubles the stake; for example, 10 gives 20 and 30 gives 60.
                result="本次消耗<font color=\"#FFEA00\">"+mOrderIntegral+"</font>积分，猜错无奖励积分，猜对可获得<font color=\"#FFEA00\">"+(20*mOrderIntegral/10)+"</font>积分。结果将在每局15分钟后公布";
                break;
            // Reward is three times the stake; for example, 20 gives 60.
            case 1:
                result="已选择<font color=\"#FFEA00\">翻倍卡</font>，本次消耗<font color=\"#FFEA00\">"+mOrderIntegral+"</font>积分，猜错无奖励积分，猜对可获得<font color=\"#FFEA00\">"+(3*mOrderIntegral)+"</font>积分。结果将在每局15分钟后公布";
                break;
            // Reward is six times the stake; for example, 30 gives 180.
            case 2:
                result="已选择<font color=\"#FFEA00\">暴击卡</font>，本次消耗<font color=\"#FFEA00\">"+mOrderIntegral+"</font>积分，猜错无奖励积分，猜对可获得<font color=\"#FFEA00\">"+(mOrderIntegral*6)+"</font>积分。结果将在每局15分钟后公布";
                break;
            // The text shows 0 consumed, and a reward equal to the stake.
            case 3:
                result="已选择<font color=\"#FFEA00\">免单卡</font>，本次消耗<font color=\"#FFEA00\">0</font>积分，猜错无奖励积分，猜对可获得<font color=\"#FFEA00\">"+mOrderIntegral+"</font>积分。结果将在每局15分钟后公布";
                break;
             // Any other card type is shown as a plain double reward.
             default:
                 result="本次消耗<font color=\"#FFEA00\">"+mOrderIntegral+"</font>积分，猜错无奖励积分，猜对可获得<font color=\"#FFEA00\">"+(2*mOrderIntegral)+"</font>积分。结果将在每局15分钟后公布";
                 break;
        }
        Utils.setHtmlText(tv_dialog_context,result);
    }


    /**
     * Must be set before the user submits an order or switches boards, because both paths call it
     * directly.
     */
    public void setGuessAdapterListener(GuessAdapterListener guessAdapterListener){
        mGuessAdapterListener=guessAdapterListener;
    }


    /**
     * onGuessPost gets the stake, the card type, the product code and the direction (1 rise, 2
     * fall). chooseRankType gets 1 for the daily board or 2 for the weekly board.
     */
    public interface GuessAdapterListener{
        void onGuessPost(int amount,int cardType,String proCode,int isBuy);
        void chooseRankType(int rankType);
    }
}
