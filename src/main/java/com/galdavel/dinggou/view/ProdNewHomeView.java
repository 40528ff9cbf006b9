/*
 * Shows one product tile with its name, latest price, price unit, change amount, change percentage
 * and an optional badge. When the price moves from the value shown before, the border flashes red
 * or green. setText drives all of it: it reads the old price back from the price TextView, starts
 * the matching flash, fills the texts and colors, then picks the badge from values stored through
 * DataUtils and from the bean. The fade-in and fade-out animations are built once in the
 * constructor and chained through listeners. An exception anywhere in setText is printed and the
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

public class ProdNewHomeView extends RelativeLayout{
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
     * Last bean passed to setText, stored first so it survives a failure later in that call; null
     * before the first call.
     */
    private ProGroupBean mGroupBean;
    /**
     * Overlay whose background and alpha carry the flash.
     */
    private View view_bg_anim;
    private final long DURATION_TIME = 300L;//闪动的时长
    /**
     * Fade-in step, created once in setPriceAnimtion and shared by the up and down flashes.
     */
    private AnimationSet showAnimation =null;
    private AnimationSet hideAnimation =null;

    public ProdNewHomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Attaches the inflated view_prod_old_home_item layout to this view, so findViews searches
        // its children.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_prod_old_home_item, this, true);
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
            // Reads the price written by the previous call. Empty text, before the first call or
            // after clear, counts as 0, which turns off the flash. Text that does not parse
            // throws, and the catch skips the rest of the update.
            String pre_latest_price_str = tv_prod_current_price.getText().toString();
            if (pre_latest_price_str.equals("")) {
                pre_latest_price_str = "0";
            }
            pre_latest_price = Double.parseDouble(pre_latest_price_str);
            // Stops any running flash first, so a new one starts cleanly.
            view_bg_anim.clearAnimation();
            // Between updates the background is set to border_white_corners_8dp here, while the
            // end of a flash sets border_home_probean_bg instead.
            view_bg_anim.setBackgroundResource(R.drawable.border_white_corners_8dp);
            //与上次显示的价格比较，决定闪动颜色
            if(groupBean.getLatest_price()>pre_latest_price&&pre_latest_price!=0){
                startUpAnim();
            }else if(groupBean.getLatest_price()<pre_latest_price&&pre_latest_price!=0){
                startDownAnim();
            }
            // A null or empty name keeps the name already shown.
            if(groupBean.getPro_name()!=null&&!groupBean.getPro_name().equals("")){
                this.tv_prod_name.setText(groupBean.getPro_name());
            }
            double latest_price = groupBean.getLatest_price();

            // Whole prices drop the decimal part, so 12.0 shows as "12" and 12.5 as "12.5"; both
            // forms parse back on the next call. A price beyond int range saturates in the cast
            // and is shown as a double.
            int price = (int) latest_price;
            if (price == latest_price) {
                tv_prod_current_price.setText(price + "");
            } else {
                tv_prod_current_price.setText(latest_price + "");
            }
            double change_proportion;
            double sub;
            // With no previous close, both the change and the percentage are 0, so the row shows
            // red "+" values. For example, latest 95 and close 100 give a change of -5 and a
            // percentage of -5, shown in green.
            if (groupBean.getPrice_end_lastday() != 0) {
                sub = ArithUtil.sub(groupBean.getLatest_price(), groupBean.getPrice_end_lastday());
                change_proportion = ArithUtil.div(ArithUtil.mul(sub, 100), groupBean.getPrice_end_lastday(), 2);
            } else {
                sub = 0;
                change_proportion = 0;
            }
            // Zero change takes the red branch with a plus sign.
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
                // No sign is added; the text is whatever ArithUtil.format gives for the negative
                // change.
                tv_prod_change_value.setText("" + ArithUtil.format(sub));
                tv_prod_change_proportion.setText(change_proportion + "%");
            }
            // Hides the badge, then runs three checks in order, and each later match overwrites
            // the image of an earlier one. The order is the stored lucky item matching this
            // product code, then the per-product ticket flag, then during_type 0, which wins over
            // both.
            iv_has_ticket.setVisibility(GONE);
            // Reads the object DataUtils keeps under the tag sp_lucky_item; a null result means no
            // lucky badge.
            LuckyDetailBean luckyDetailBean = (LuckyDetailBean) DataUtils.getObjectSPByTag(mContext, "sp_lucky_item", LuckyDetailBean.class);
            if(luckyDetailBean != null&&luckyDetailBean.pro_code.equals(groupBean.getPro_code())){
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_lucky);
            }
            // The flag tag is built per product: code "X1" gives the tag "sp_ticket_tips" followed
            // by "X1".
            if(DataUtils.getBooleanSPByTag(mContext, "sp_ticket_tips"+groupBean.getPro_code())){
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_ticket);
            }
            // mGroupBean was set to groupBean at the top, so this checks the same bean.
            if(mGroupBean.getDuring_type() == 0){
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_xiu);
            }
            // For example, a unit_cn of "kg" gives "元/kg", and a null unit gives "元/null".
            tv_unit.setText("元/"+groupBean.getUnit_cn());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Blanks only the four price texts; colors, unit, badge and mGroupBean stay. The next setText
     * reads the blank price as 0 and shows no flash.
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
        // Builds one flash as a 300 ms fade-in whose end listener starts a 300 ms fade-out, after
        // which the background becomes border_home_probean_bg. The duration set on each
        // AnimationSet applies to its single alpha child.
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
                // Starts the fade-out as soon as the fade-in ends.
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
        // Sets the colored border before the fade-in so that the fade shows it.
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
