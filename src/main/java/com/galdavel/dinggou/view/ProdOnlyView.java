/*
 * Shows a single product tile with its name, latest price, price unit, change amount, change
 * percentage and an optional badge, using the view_prod_only_home_item layout. When the price
 * differs from the one already shown, the border flashes red or green. setText does all the work
 * in order: it reads the old price back from its TextView, starts the flash, sets the texts and
 * colors, then chooses the badge from DataUtils values and the bean. The two chained fade
 * animations are created once in the constructor. Any exception in setText is printed and the
 * steps after it are skipped for that update.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.LuckyDetailBean;
import com.fenvolin.model.ProGroupBean;

public class ProdOnlyView extends RelativeLayout{
    private Context mContext;
    private View mRootView;

    private TextView tv_prod_name;  //品种名称
    private TextView tv_prod_change_proportion; //涨跌幅
    private TextView tv_prod_change_value; //涨跌额
    private TextView tv_prod_current_price; //当前价
    private TextView tv_unit;
    private ImageView iv_prod_item;
    private ImageView iv_has_ticket;
    /**
     * Bean from the latest setText call, assigned before anything can fail; null until setText
     * runs.
     */
    private ProGroupBean mGroupBean;
    /**
     * Overlay whose background and alpha carry the flash.
     */
    private View view_bg_anim;
    private final long DURATION_TIME = 300L;//闪动的时长
    /**
     * Fade-in step, created once in setPriceAnimtion and reused by every flash.
     */
    private AnimationSet showAnimation =null;
    private AnimationSet hideAnimation =null;

    public ProdOnlyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attaches the inflated layout to this view, so findViews looks up its children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_prod_only_home_item, this, true);
        findViews();
        setPriceAnimtion();
    }

    private void findViews() {
        tv_prod_name = mRootView.findViewById(R.id.tv_prod_name);
        tv_prod_current_price = mRootView.findViewById(R.id.tv_prod_current_price);
        tv_prod_change_proportion = mRootView.findViewById(R.id.tv_prod_change_proportion);
        tv_prod_change_value = mRootView.findViewById(R.id.tv_prod_change_value);
        tv_unit = mRootView.findViewById(R.id.tv_unit);
        iv_prod_item = mRootView.findViewById(R.id.iv_prod_item);
        iv_has_ticket = mRootView.findViewById(R.id.iv_has_ticket);
        view_bg_anim = mRootView.findViewById(R.id.view_bg_anim);
    }

    public void setText(ProGroupBean groupBean) {
        try {
            mGroupBean = groupBean;
            double pre_latest_price = 0;
            // The previous price exists only as this text. Empty text counts as 0 and suppresses
            // the flash; text that does not parse throws, and the catch skips the update.
            String pre_latest_price_str = tv_prod_current_price.getText().toString();
            if (pre_latest_price_str.equals("")) {
                pre_latest_price_str = "0";
            }
            pre_latest_price = Double.parseDouble(pre_latest_price_str);
            // Cancels a flash still in progress before a new one may start.
            view_bg_anim.clearAnimation();
            // Between updates the background is set to border_white_corners_8dp here, while the
            // end of a flash sets border_home_probean_bg.
            view_bg_anim.setBackgroundResource(R.drawable.border_white_corners_8dp);
            //与上次显示的价格比较，决定闪动颜色
            if(groupBean.getLatest_price()>pre_latest_price&&pre_latest_price!=0){
                startUpAnim();
            }else if(groupBean.getLatest_price()<pre_latest_price&&pre_latest_price!=0){
                startDownAnim();
            }
            // A null or empty name leaves the current name in place.
            if(groupBean.getPro_name()!=null&&!groupBean.getPro_name().equals("")){
                this.tv_prod_name.setText(groupBean.getPro_name());
            }
            double latest_price = groupBean.getLatest_price();

            // Integral prices lose the ".0", so 30.0 shows as "30" and 30.25 as "30.25"; both
            // parse back on the next call. Values beyond int range saturate in the cast and are
            // shown as doubles.
            int price = (int) latest_price;
            if (price == latest_price) {
                tv_prod_current_price.setText(price + "");
            } else {
                tv_prod_current_price.setText(latest_price + "");
            }
            double change_proportion;
            double sub;
            // When the previous close is 0, both values are 0 and take the red "+" branch. For
            // example, latest 52 and close 50 give a change of 2 and a percentage of 4 (the change
            // times 100 divided by the close, with 2 passed as the last argument to
            // ArithUtil.div).
            if (groupBean.getPrice_end_lastday() != 0) {
                sub = ArithUtil.sub(groupBean.getLatest_price(), groupBean.getPrice_end_lastday());
                change_proportion = ArithUtil.div(ArithUtil.mul(sub, 100), groupBean.getPrice_end_lastday(), 2);
            } else {
                sub = 0;
                change_proportion = 0;
            }
            // A change of exactly 0 is shown as a rise, in red with a plus sign.
            if (sub >= 0) {
                int mColor = ContextCompat.getColor(mContext, R.color.buy_red);
                tv_prod_change_value.setTextColor(mColor);
                tv_prod_change_proportion.setTextColor(mColor);
                tv_prod_current_price.setTextColor(mColor);
                tv_prod_change_value.setText("+" + ArithUtil.format(sub));
                tv_prod_change_proportion.setText("+" + change_proportion + "%");
            } else {
                int mColor = ContextCompat.getColor(mContext, R.color.buy_green);
                tv_prod_change_value.setTextColor(mColor);
                tv_prod_change_proportion.setTextColor(mColor);
                tv_prod_current_price.setTextColor(mColor);
                // The sign comes only from what ArithUtil.format returns for the negative change.
                tv_prod_change_value.setText("" + ArithUtil.format(sub));
                tv_prod_change_proportion.setText(change_proportion + "%");
            }
            // Starts with the badge hidden, then checks the lucky item, the ticket flag and
            // during_type 0 in that order. Each later match replaces the image set by an earlier
            // one, so during_type 0 always shows icon_home_xiu.
            iv_has_ticket.setVisibility(GONE);
            // Null when DataUtils holds no object under sp_lucky_item, and then no lucky badge is
            // shown.
            LuckyDetailBean luckyDetailBean = (LuckyDetailBean) DataUtils.getObjectSPByTag(mContext, "sp_lucky_item", LuckyDetailBean.class);
            if(luckyDetailBean != null&&luckyDetailBean.pro_code.equals(groupBean.getPro_code())){
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_lucky);
            }
            // The tag joins "sp_ticket_tips" with the product code, so each product has its own
            // flag.
            if(DataUtils.getBooleanSPByTag(mContext, "sp_ticket_tips"+groupBean.getPro_code())){
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_ticket);
            }
            // Same bean as groupBean, assigned at the top of this method.
            if(mGroupBean.getDuring_type() == 0){
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_xiu);
            }
            // For example, a unit_cn of "kg" shows "元/kg", and null shows "元/null".
            tv_unit.setText("元/"+groupBean.getUnit_cn());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Empties only the four price texts; the next setText sees 0 as the previous price and skips
     * the flash.
     */
    public void clear(){
        tv_prod_name.setText("");
        tv_prod_change_value.setText("");
        tv_prod_change_proportion.setText("");
        tv_prod_current_price.setText("");
    }

    public ProGroupBean getGroupBean(){
        return mGroupBean;
    }
    /**
     * 方法描述：设置闪动动画效果
     */
    private void setPriceAnimtion(){
        // Creates the flash: a 300 ms fade from transparent to opaque, whose end listener starts a
        // 300 ms fade back out that ends by setting border_home_probean_bg. The AnimationSet
        // duration applies to its single alpha child.
        hideAnimation = new AnimationSet(true);//true:use the Interpolater of the AnimationSet
        hideAnimation.setDuration(DURATION_TIME);
        AlphaAnimation alphaAnimation =new AlphaAnimation(1, 0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener(){

            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view_bg_anim.setBackgroundResource(R.drawable.border_home_probean_bg);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }});
        hideAnimation.addAnimation(alphaAnimation);
        showAnimation = new AnimationSet(true);//true:use the Interpolater of the AnimationSet
        showAnimation.setDuration(DURATION_TIME);
        AlphaAnimation alphaAnimation1 = new AlphaAnimation(0, 1);
        alphaAnimation1.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the fade-out right after the fade-in, so one flash lasts about 600 ms.
                view_bg_anim.startAnimation(hideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        showAnimation.addAnimation(alphaAnimation1);
    }
    /**
     * 方法描述：上涨动画
     */
    private void startUpAnim(){
        // Sets the red border first so that the fade-in shows it.
        view_bg_anim.setBackgroundResource(R.drawable.border_new_home_anim_red);
        view_bg_anim.startAnimation(showAnimation);
    }
    /**
     * 方法描述：下跌动画
     */
    private void startDownAnim(){
        // Same flash as startUpAnim but with the green border.
        view_bg_anim.setBackgroundResource(R.drawable.border_new_home_anim_green);
        view_bg_anim.startAnimation(showAnimation);
    }
}
