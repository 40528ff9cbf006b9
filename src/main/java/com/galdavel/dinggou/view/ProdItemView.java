/*
 * Shows one product row with its name, latest price, change amount and change percentage. A rise
 * or no change is colored red and a fall green, and the border flashes briefly whenever a new
 * price differs from the one shown before. The previous price is not kept in a field: setText
 * reads it back from the price TextView, so only setText and clear should write that text. The
 * constructor inflates the layout, looks up the child views and builds the two chained fade
 * animations once, and every later setText call reuses them. An exception inside setText is
 * printed and the steps after it are skipped for that update.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.ProGroupBean;

public class ProdItemView extends RelativeLayout{
    private Context mContext;
    private View mRootView;

    private TextView tv_prod_name;  //品种名称
    private TextView tv_prod_change_proportion; //涨跌幅
    private TextView tv_prod_change_value; //涨跌额
    private TextView tv_prod_current_price; //当前价
    /**
     * Last bean passed to setText, stored before anything else can fail, so it is kept even if the
     * rest of that update throws; null until the first call.
     */
    private ProGroupBean mGroupBean;
    /**
     * Overlay whose background and alpha carry the flash; between flashes its background is
     * border_gray_empty_1px.
     */
    private View view_bg_anim;
    private final long DURATION_TIME = 300L;//闪动的时长
    /**
     * Fade-in step of the flash, built by setPriceAnimtion in the constructor and reused by every
     * later flash.
     */
    private AnimationSet showAnimation =null;
    private AnimationSet hideAnimation =null;

    public ProdItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Passing this view as root with attach true adds the layout as its child, so the lookups
        // in findViews search that layout.
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_prod_item, this, true);
        findViews();
        // Builds the flash animations before any setText call can start them.
        setPriceAnimtion();
    }

    private void findViews() {
        tv_prod_name = mRootView.findViewById(R.id.tv_prod_name);
        tv_prod_current_price = mRootView.findViewById(R.id.tv_prod_current_price);
        tv_prod_change_proportion = mRootView.findViewById(R.id.tv_prod_change_proportion);
        tv_prod_change_value = mRootView.findViewById(R.id.tv_prod_change_value);
        view_bg_anim = mRootView.findViewById(R.id.view_bg_anim);
    }

    public void setText(ProGroupBean groupBean) {
        try {
            mGroupBean = groupBean;
            double pre_latest_price = 0;
            // Reads the price written by the previous call. Empty text, before the first call or
            // after clear, counts as 0, which turns off the flash below. Text that does not parse
            // throws, and the catch then skips the whole update.
            String pre_latest_price_str = tv_prod_current_price.getText().toString();
            if (pre_latest_price_str.equals("")) {
                pre_latest_price_str = "0";
            }
            pre_latest_price = Double.parseDouble(pre_latest_price_str);
            // Stops a flash that is still running and restores the resting border, so a new flash
            // starts from a known state.
            view_bg_anim.clearAnimation();
            view_bg_anim.setBackgroundResource(R.drawable.border_gray_empty_1px);
            //与上次显示的价格比较，决定闪动颜色
            if(groupBean.getLatest_price()>pre_latest_price&&pre_latest_price!=0){
                startUpAnim();
            }else if(groupBean.getLatest_price()<pre_latest_price&&pre_latest_price!=0){
                startDownAnim();
            }
            // A null or empty name leaves the name shown before in place.
            if(groupBean.getPro_name()!=null&&!groupBean.getPro_name().equals("")){
                this.tv_prod_name.setText(groupBean.getPro_name());
            }
            double latest_price = groupBean.getLatest_price();

            // Whole prices drop the decimal part, so 12.0 shows as "12" and 12.5 as "12.5"; either
            // form parses back on the next call. A price beyond int range saturates in the cast,
            // fails the equality test and is shown as a double.
            int price = (int) latest_price;
            if (price == latest_price) {
                tv_prod_current_price.setText(price + "");
            } else {
                tv_prod_current_price.setText(latest_price + "");
            }
            double change_proportion;
            // The change against the previous day's close is computed even when that close is 0;
            // only the percentage falls back to 0 then. For example, latest 105 and close 100 give
            // a change of 5 and a percentage of 5 (the change times 100 divided by the close, with
            // 2 as the last argument to ArithUtil.div).
            double sub = ArithUtil.sub(groupBean.getLatest_price(), groupBean.getPrice_end_lastday());
            if (groupBean.getPrice_end_lastday() != 0) {
                change_proportion = ArithUtil.div(ArithUtil.mul(sub, 100), groupBean.getPrice_end_lastday(), 2);
            } else {
                change_proportion = 0;
            }
            // Zero change counts as a rise, so it is shown in red with a plus sign and the up
            // arrow.
            if (sub >= 0) {
                int mColor = ContextCompat.getColor(mContext, R.color.buy_red);
                tv_prod_change_value.setTextColor(mColor);
                tv_prod_change_proportion.setTextColor(mColor);
                tv_prod_current_price.setTextColor(mColor);
                // Puts the arrow at the end of the name text, replacing any arrow set by an
                // earlier call.
                tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.ic_home_market_up,0);
                tv_prod_change_value.setText("+" + ArithUtil.format(sub));
                tv_prod_change_proportion.setText("+" + change_proportion + "%");
            } else {
                int mColor = ContextCompat.getColor(mContext, R.color.buy_green);
                tv_prod_change_value.setTextColor(mColor);
                tv_prod_change_proportion.setTextColor(mColor);
                tv_prod_current_price.setTextColor(mColor);
                tv_prod_name.setCompoundDrawablesWithIntrinsicBounds(0,0, R.mipmap.ic_home_market_down,0);
                // No sign is added here; the text is whatever ArithUtil.format gives for the
                // negative change.
                tv_prod_change_value.setText("" + ArithUtil.format(sub));
                tv_prod_change_proportion.setText(change_proportion + "%");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Blanks only the four texts; colors, the arrow and mGroupBean stay. The next setText reads
     * the blank price as 0 and so shows no flash.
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
        // Builds one flash as a fade-in then a fade-out. showAnimation takes the overlay from
        // transparent to opaque over 300 ms, and its end listener starts hideAnimation, which
        // fades it back out and then restores the gray border. The duration set on each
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
                // Restores the resting border once the flash has faded out, the same background
                // setText sets before it starts a flash.
                view_bg_anim.setBackgroundResource(R.drawable.border_gray_empty_1px);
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
                // Starts the fade-out as soon as the fade-in ends, so one full flash lasts about
                // 600 ms.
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
        // The red border is set before the fade-in so that the fade shows it; the fade-out's
        // listener swaps it back afterwards.
        view_bg_anim.setBackgroundResource(R.drawable.border_home_anim_red);
        view_bg_anim.startAnimation(showAnimation);
    }
    /**
     * 方法描述：下跌动画
     */
    private void startDownAnim(){
        // Same flash as startUpAnim but with the green border.
        view_bg_anim.setBackgroundResource(R.drawable.border_home_anim_green);
        view_bg_anim.startAnimation(showAnimation);
    }
}
