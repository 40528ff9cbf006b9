/*
 * Shows one product's quote tile: name, latest price, change against the previous close and its
 * percentage. It is coloured red when the change is zero or up and green when it is down. setText
 * treats the price already on screen as the prior value, so a higher or lower new price flashes a
 * tinted background on iv_prod_item through two chained fades built once in setPriceAnimtion. The
 * same call picks a badge icon from a stored ticket flag and the bean's during_type. clear()
 * empties the texts, so the next setText compares against 0 and does not flash.
 */
package com.galdavel.dinggou.view;

import android.content.Context;
import android.graphics.Color;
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
import com.fenvolin.model.ProGroupBean;

public class ProdItemHomeView extends RelativeLayout {
    private Context mContext;

    private View mRootView;
    private ImageView iv_prod_item, iv_has_ticket;


    private TextView tv_prod_name;
    private CustomTextView tv_prod_change_value;
    private CustomTextView tv_prod_change_proportion;
    private CustomTextView tv_prod_current_price;

    /**
     * Length in milliseconds of each fade phase. A flash is a fade-in plus a fade-out, about 520
     * ms in total.
     */
    private final long DURATION_TIME = 260;
    private AnimationSet showAnimation = null;
    private AnimationSet hideAnimation = null;
    /**
     * The bean from the most recent setText. It is stored before any parsing, so getGroupBean
     * returns it even if the rest of the update throws.
     */
    private ProGroupBean mGroupBean;

    public ProdItemHomeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_prod_home_item, this, true);
        findViews();
        setPriceAnimtion();
    }

    private void findViews() {
        tv_prod_name = mRootView.findViewById(R.id.tv_prod_name);
        tv_prod_current_price = mRootView.findViewById(R.id.tv_prod_current_price);
        tv_prod_change_proportion = mRootView.findViewById(R.id.tv_prod_change_proportion);
        tv_prod_change_value = mRootView.findViewById(R.id.tv_prod_change_value);
        iv_prod_item = mRootView.findViewById(R.id.iv_prod_item);
        iv_has_ticket = mRootView.findViewById(R.id.iv_has_ticket);
    }

    public void setText(ProGroupBean productBean) {
        try {
            mGroupBean = productBean;
            // The displayed price serves as the previous value. Empty text, on the first call or
            // after clear(), counts as 0, which suppresses the flash. Text that is not a number
            // throws, and the catch skips the whole update.
            final String s_current = tv_prod_current_price.getText().toString();
            double current = Double.parseDouble(s_current.equals("") ? "0" : s_current);

            // Stops any running flash and resets the tint before a new flash may start.
            iv_prod_item.clearAnimation();
            iv_prod_item.setBackgroundColor(Color.WHITE);
            if (productBean.getLatest_price() > current && current != 0) {
                startUpAnim();//证明走涨
            } else if (productBean.getLatest_price() < current && current != 0) {
                startDownAnim();//走跌
            }

            if (productBean.getPro_name() != null && !productBean.getPro_name().equals("")) {
                tv_prod_name.setText(productBean.getPro_name());
            }
            double temp = productBean.getLatest_price();
            // Whole prices drop the ".0": 12.0 shows "12" and 12.5 shows "12.5". This text is what
            // the next call parses as the previous price.
            if ((int) (temp) == temp) {
                tv_prod_current_price.setText((int) (temp) + "");
            } else
                tv_prod_current_price.setText(productBean.getLatest_price() + "");


            double value = 0;
            double proportion = 0;
            // Change is latest minus previous close. The percentage stays 0 when the previous
            // close is 0, which avoids dividing by it. Example: latest 105 and close 100 give a
            // change of 5 and 5 percent.
            value = ArithUtil.sub(productBean.getLatest_price(), productBean.getPrice_end_lastday());
            if (productBean.getPrice_end_lastday() != 0)
                proportion = ArithUtil.div(ArithUtil.mul(value, 100), productBean.getPrice_end_lastday(), 2);

            // A zero change takes the rising styling. Only this branch adds "+"; a negative value
            // carries its own minus sign.
            if (value >= 0) {
                int color = ContextCompat.getColor(mContext, R.color.buy_red);
                tv_prod_change_value.setBackgroundColor(color);
                tv_prod_change_proportion.setBackgroundColor(color);
                tv_prod_current_price.setTextColor(color);
                tv_prod_current_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_up, 0);

                tv_prod_change_value.setText("+" + ArithUtil.format(value));
                tv_prod_change_proportion.setText("+" + proportion + "%");
            } else {
                int color = ContextCompat.getColor(mContext, R.color.buy_green);
                tv_prod_change_value.setBackgroundColor(color);
                tv_prod_change_proportion.setBackgroundColor(color);
                tv_prod_current_price.setTextColor(color);
                tv_prod_current_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_down, 0);

                tv_prod_change_value.setText("" + ArithUtil.format(value));
                tv_prod_change_proportion.setText(proportion + "%");
            }

            // The badge is reset first so the tile does not keep an icon from an earlier bean. The
            // during_type check runs last, so its icon replaces the ticket icon when both apply.
            iv_has_ticket.setVisibility(INVISIBLE);
            Boolean has_ticket = DataUtils.getBooleanSPByTag(mContext, "sp_ticket_tips" + productBean.getPro_code());
            if (has_ticket) {
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_ticket);
            }
            if (mGroupBean.getDuring_type() == 0) {
                iv_has_ticket.setVisibility(VISIBLE);
                iv_has_ticket.setImageResource(R.mipmap.icon_home_xiu);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    public void clear() {
        tv_prod_name.setText("");
        tv_prod_change_value.setText("");
        tv_prod_change_proportion.setText("");
        tv_prod_current_price.setText("");
    }

    public ProGroupBean getGroupBean() {
        return mGroupBean;
    }

    private void setPriceAnimtion() {
        hideAnimation = new AnimationSet(true);
        hideAnimation.setDuration(DURATION_TIME);
        //透明度从1到0
        AlphaAnimation alpha = new AlphaAnimation(1, 0);
        alpha.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_prod_item.setBackgroundColor(Color.WHITE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation.addAnimation(alpha);


        showAnimation = new AnimationSet(true);
        showAnimation.setDuration(DURATION_TIME);
        AlphaAnimation alpha2 = new AlphaAnimation(0, 1);
        // When the fade-in ends, it starts hideAnimation, chaining the two sets into one flash.
        alpha2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                iv_prod_item.startAnimation(hideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation.addAnimation(alpha2);
    }

    private void startUpAnim() {
        // A rise uses red at alpha 40 of 255; the fade animates the view's opacity over this tint.
        iv_prod_item.setBackgroundColor(Color.argb(40, 255, 0, 0));
        iv_prod_item.startAnimation(showAnimation);
    }

    private void startDownAnim() {
        iv_prod_item.setBackgroundColor(Color.argb(40, 0, 255, 0));
        iv_prod_item.startAnimation(showAnimation);
    }

}
