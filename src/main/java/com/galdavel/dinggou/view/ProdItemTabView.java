/*
 * Shows one product as a selectable tab: name, price, change and percentage coloured by direction,
 * a label when during_type is 0, and a lucky or ticket icon from stored data. setText compares the
 * new price with the price text already shown and flashes a red or green border on view_bg_anim
 * through two chained fades. Selection is kept in isChoose. showBackGround draws a red or green
 * border on view_bg for a selected tile and hides the divider. It runs after each setText, after
 * each setChoose and when the fade-out ends, so the border follows both price and selection.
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

public class ProdItemTabView extends RelativeLayout {
    private Context mContext;

    private View mRootView;
    private ImageView iv_has_ticket,iv_lucky;

    private TextView tv_prod_name;
    private TextView tv_prod_change_value;
    private TextView tv_prod_change_proportion;
    private TextView tv_prod_current_price;
    private TextView tv_xiu;
    private View v_driver, view_bg,view_bg_anim;

    /**
     * Length in milliseconds of each fade phase; one flash lasts about 500 ms.
     */
    private final long DURATION_TIME = 250;
    private AnimationSet showAnimation = null;
    private AnimationSet hideAnimation = null;
    private ProGroupBean mGroupBean;
    /**
     * Selection state read by showBackGround. It stays false until setChoose is called.
     */
    private boolean isChoose;//是否选中

    public ProdItemTabView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        mRootView = LayoutInflater.from(context).inflate(R.layout.view_prod_tab_item, this, true);
        findViews();
        setPriceAnimtion();
    }

    private void findViews() {
        tv_prod_name = mRootView.findViewById(R.id.tv_prod_name);
        tv_xiu = mRootView.findViewById(R.id.tv_xiu);
        tv_prod_current_price = mRootView.findViewById(R.id.tv_prod_current_price);
        tv_prod_change_proportion = mRootView.findViewById(R.id.tv_prod_change_proportion);
        tv_prod_change_value = mRootView.findViewById(R.id.tv_prod_change_value);
        view_bg_anim = mRootView.findViewById(R.id.view_bg_anim);
        view_bg = mRootView.findViewById(R.id.view_bg);
        v_driver = mRootView.findViewById(R.id.v_driver);
        iv_has_ticket = mRootView.findViewById(R.id.iv_has_ticket);
        iv_lucky = mRootView.findViewById(R.id.iv_lucky);
    }

    public void setText(ProGroupBean productBean) {
        try {
            mGroupBean = productBean;

            // The price text already shown is the previous value. Empty text, on the first call or
            // after clear(), counts as 0 and suppresses the flash. Text that cannot be parsed
            // throws, and the catch skips the rest of the update.
            final String s_current = tv_prod_current_price.getText().toString();
            double current = Double.parseDouble(s_current.equals("") ? "0" : s_current);

            // Cancels a running flash and clears its border before a new flash may start.
            view_bg_anim.clearAnimation();
            view_bg_anim.setBackground(null);
            if (productBean.getLatest_price() > current && current != 0) {
                startUpAnim();//证明走涨

            } else if (productBean.getLatest_price() < current && current != 0) {
                startDownAnim();//走跌

            }

            if (productBean.getPro_name() != null && !productBean.getPro_name().equals("")) {
                tv_prod_name.setText(productBean.getPro_name());
            }

            double temp = productBean.getLatest_price();
            // Whole prices drop the ".0", for example 12.0 shows "12". This text is what the next
            // call parses.
            if ((int) (temp) == temp) {
                tv_prod_current_price.setText((int) (temp) + "");
            } else
                tv_prod_current_price.setText(productBean.getLatest_price() + "");


            double value = 0;
            double proportion = 0;
            // Both change and percentage are computed only when the previous close is non-zero.
            // Otherwise both stay 0, and the tile shows rising styling with a "+" prefix. Example:
            // close 100 and latest 98 give a change of −2 and −2 percent, shown in green.
            if (productBean.getPrice_end_lastday() != 0) {
                value = ArithUtil.sub(productBean.getLatest_price(), productBean.getPrice_end_lastday());
                proportion = ArithUtil.div(ArithUtil.mul(value, 100), productBean.getPrice_end_lastday(), 2);
            }

            if (value >= 0) {
                int color = ContextCompat.getColor(mContext, R.color.buy_red);
                tv_prod_change_value.setTextColor(color);
                tv_prod_change_proportion.setTextColor(color);
                tv_prod_current_price.setTextColor(color);
                tv_prod_current_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_up, 0);

                tv_prod_change_value.setText("+" + ArithUtil.format(value));
                tv_prod_change_proportion.setText("+" + proportion + "%");
            } else {
                int color = ContextCompat.getColor(mContext, R.color.buy_green);
                tv_prod_change_value.setTextColor(color);
                tv_prod_change_proportion.setTextColor(color);
                tv_prod_current_price.setTextColor(color);
                tv_prod_current_price.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.ic_home_market_down, 0);

                tv_prod_change_value.setText("" + ArithUtil.format(value));
                tv_prod_change_proportion.setText(proportion + "%");
            }

            // Both icons start hidden. When during_type is 0, only the label shows. Otherwise the
            // lucky icon appears when the stored lucky item has this product's code, and a true
            // ticket flag shows the ticket icon and hides the lucky one, so the ticket wins.
            iv_has_ticket.setVisibility(GONE);
            iv_lucky.setVisibility(GONE);
            if (productBean.getDuring_type() == 0) {
                tv_xiu.setVisibility(VISIBLE);
            } else {
                tv_xiu.setVisibility(GONE);
                LuckyDetailBean detailBean= (LuckyDetailBean) DataUtils.getObjectSPByTag(mContext,"sp_lucky_item",LuckyDetailBean.class);
                if (detailBean!=null&&detailBean.pro_code.equals(productBean.getPro_code())){
                    iv_lucky.setVisibility(VISIBLE);
                    iv_lucky.setImageResource(R.mipmap.icon_home_lucky);
                }
                Boolean has_ticket = DataUtils.getBooleanSPByTag(mContext, "sp_ticket_tips" + productBean.getPro_code());
                if (has_ticket) {
                    iv_has_ticket.setVisibility(VISIBLE);
                    iv_lucky.setVisibility(GONE);
                }
            }
            // Redraws the selection border because this price may have changed the direction.
            showBackGround();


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

            // After the fade-out, the flash border is removed and the selection background is
            // redrawn with the current isChoose.
            @Override
            public void onAnimationEnd(Animation animation) {
                view_bg_anim.setBackground(null);
                setChoose(isChoose);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        hideAnimation.addAnimation(alpha);


        showAnimation = new AnimationSet(true);
        showAnimation.setDuration(DURATION_TIME);
        AlphaAnimation alpha2 = new AlphaAnimation(0, 1);
        alpha2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When the fade-in ends, it starts the fade-out, so one flash is both phases in
                // sequence.
                view_bg_anim.startAnimation(hideAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        showAnimation.addAnimation(alpha2);
    }

    private void startUpAnim() {
        // A rising flash uses the red border drawable; startDownAnim uses the green one.
        view_bg_anim.setBackgroundResource(R.drawable.border_home_anim_red);
        view_bg_anim.startAnimation(showAnimation);
    }

    private void startDownAnim() {
        view_bg_anim.setBackgroundResource(R.drawable.border_home_anim_green);
        view_bg_anim.startAnimation(showAnimation);
    }

    public void setChoose(boolean choose) {
        // Stores the selection and redraws at once. The fade-out end also calls this with the
        // current value, which only redraws.
        isChoose = choose;
        showBackGround();
    }

    public void showBackGround() {
        // Without a bean, a selected tile is drawn as unselected. The direction here is taken
        // straight from latest minus previous close, even when that close is 0, so a zero close
        // with a positive price gives the red border.
        if (isChoose && mGroupBean != null) {
            if (ArithUtil.sub(mGroupBean.getLatest_price(), mGroupBean.getPrice_end_lastday()) >= 0) {
                view_bg.setBackgroundResource(R.drawable.border_trade_red);
            } else {
                view_bg.setBackgroundResource(R.drawable.border_trade_green);
            }
            // The divider is hidden while the selection border is shown, and shown again when it
            // is cleared.
            v_driver.setVisibility(GONE);
        } else {
            v_driver.setVisibility(VISIBLE);
            view_bg.setBackground(null);
        }
    }
}
