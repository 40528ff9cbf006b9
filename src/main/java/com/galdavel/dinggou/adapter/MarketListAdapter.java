/*
 * Binds a quote list where each row shows a product's name, code, latest price and its change from
 * the previous day's closing price. The change is shown as an absolute value or as a percentage,
 * depending on an adapter-wide switch. Rises and no change are red, falls are green. When a row is
 * rebound for the same code and the new price differs from the price already on screen, its price
 * background flashes red or green. The flash fades in and then fades out. Each holder creates its
 * two fade animations on first use and reuses them after that.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.LogUtil;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

public class MarketListAdapter extends CommonAdapter<ProGroupBean> {

    /**
     * False shows the change as a percentage; true shows the absolute difference.
     */
    private boolean showValue = false;
    private MarketListener mMarketListener;

    public MarketListAdapter(Context context, List<ProGroupBean> list, MarketListener listener) {
        super(context, list);
        this.mMarketListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_market_list, parent, false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mDatas.get(position), position);
        return convertView;
    }

    class ViewHolder {
        TextView tv_name, tv_price, tv_during, tv_code, tv_change;
        View bg_price, view_divider;
        View rl_content;
        /**
         * Created lazily on the first bind that reaches the price logic, then reused for every
         * later flash of this row.
         */
        private AnimationSet showAnimation = null;
        private AnimationSet hideAnimation = null;

        protected void findViews(View view) {
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_during = (TextView) view.findViewById(R.id.tv_during);
            tv_price = (TextView) view.findViewById(R.id.tv_price);
            tv_code = (TextView) view.findViewById(R.id.tv_code);
            tv_change = (TextView) view.findViewById(R.id.tv_change);
            rl_content = view.findViewById(R.id.rl_content);
            bg_price = view.findViewById(R.id.bg_price);
            view_divider = view.findViewById(R.id.view_divider);
        }

        protected void setData(ProGroupBean bean, int position) {
            if (bean != null) {
                try {
                    // The last row hides its divider; every other row shows it.
                    view_divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
                    // Rows without a name collapse their content and return before any price or
                    // text is touched.
                    if (bean.getPro_name() == null) {
                        rl_content.setVisibility(View.GONE);
                        return;
                    }
                    if (position == getCount() - 1) {
                        rl_content.setBackground(ContextCompat.getDrawable(
                                mContext, R.drawable.border_bottom_round_white));
                    }
                    if (showAnimation == null) {
                        setPriceAnimtion();
                    }

                    // Read before tv_code is overwritten below, so the flash fires only when this
                    // view already showed the same product code, not when a recycled view switches
                    // products.
                    String codeValue = tv_code.getText().toString();

                    double latestPrice = bean.getLatest_price();
                    double shownPrice = 0;
                    try {
                        // An empty price text leaves shownPrice at 0, which suppresses the flash on
                        // first bind.
                        if (!tv_price.getText().toString().isEmpty()) {
                            shownPrice = Double.parseDouble(tv_price.getText().toString());
                        }
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }

                    String latestPriceStr = String.valueOf(latestPrice);

                    if (latestPriceStr.length() > 8) {
                        // String.valueOf output longer than 8 characters is cut, not rounded:
                        // 1234.56789 becomes "1234.567". When the cut ends in a dot, as with
                        // 1234567.5 giving "1234567.", the dot is dropped to give 1234567.
                        String priceValue = latestPriceStr.substring(0, 8);
                        if (priceValue.endsWith(".")) {
                            priceValue = priceValue.substring(0, 7);
                        }
                        latestPrice = Double.parseDouble(priceValue);
                    }

                    // The truncated price is compared with the parsed on-screen price, so a change
                    // hidden by truncation does not flash.
                    if (latestPrice > shownPrice && shownPrice != 0 && bean.getPro_code().equals(codeValue)) {
                        startUpAnim();
                    } else if (latestPrice < shownPrice && shownPrice != 0 && bean.getPro_code().equals(codeValue)) {
                        startDownAnim();
                    }

                    rl_content.setVisibility(View.VISIBLE);
                    tv_during.setVisibility(bean.getDuring_type() == 1 ? View.GONE : View.VISIBLE);
                    tv_price.setText(latestPrice + "");
                    tv_name.setText(bean.getPro_name());
                    tv_code.setText(bean.getPro_code());
                    String value = ArithUtil.subReturnString(latestPrice, bean.getPrice_end_lastday());
                    // change is the latest price minus the previous close. points is the absolute
                    // change times 100 divided by that close: a latest of 105 against a close of
                    // 100 gives a change of 5 and points of 5.
                    double change = ArithUtil.sub(latestPrice, bean.getPrice_end_lastday());

                    double points = ArithUtil.div(ArithUtil.mul(Math.abs(change), 100), bean.getPrice_end_lastday(), 2);

                    // A change of exactly zero takes the rising branch and is shown in red with
                    // "+".
                    if (change >= 0) {
                        tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                        tv_change.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                        if (showValue) {
                            tv_change.setText("+" + value);
                        } else {
                            // points is built from Math.abs(change), so the sign comes only from
                            // the prefix this branch adds.
                            tv_change.setText("+ " + points + "%");
                        }
                    } else {
                        tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                        tv_change.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                        if (showValue) {
                            tv_change.setText(value);
                        } else {
                            tv_change.setText("- " + points + "%");
                        }
                    }
                } catch (Exception e) {
                    // Any failure in binding is logged with the previous close and the name, and
                    // the row keeps whatever it showed before.
                    LogUtil.d("ret", bean.getPrice_end_lastday() + "===" + bean.getPro_name());
                    e.printStackTrace();
                }
            }
        }

        /**
         * The show animation fades from 0 to 1 over 400 ms, and its end listener starts the hide
         * animation. The hide animation fades from 1 to 0 over 400 ms and then resets the
         * background to white, so one flash lasts about 800 ms.
         */
        private void setPriceAnimtion() {
            showAnimation = new AnimationSet(true);
            showAnimation.setDuration(400);
            showAnimation.setStartTime(0);
            Animation alphaAnimation = new AlphaAnimation(0f, 1f);
            alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bg_price.startAnimation(hideAnimation);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            showAnimation.addAnimation(alphaAnimation);

            hideAnimation = new AnimationSet(true);
            hideAnimation.setDuration(400);
            hideAnimation.setStartTime(0);
            Animation alphaAnimation2 = new AlphaAnimation(1f, 0f);
            alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    bg_price.setBackgroundColor(Color.WHITE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            hideAnimation.addAnimation(alphaAnimation2);
        }

        private void startUpAnim() {
            // Clearing first cancels a flash that is still running, so a quick second price change
            // restarts the sequence with the new tint.
            bg_price.clearAnimation();
            // Alpha 40 of 255 gives a faint translucent red behind the price.
            bg_price.setBackgroundColor(Color.argb(40, 255, 0, 0));
            bg_price.startAnimation(showAnimation);
        }

        private void startDownAnim() {
            bg_price.clearAnimation();
            bg_price.setBackgroundColor(Color.argb(40, 0, 255, 0));
            bg_price.startAnimation(showAnimation);
        }
    }

    /**
     * Rebinds every row in the new mode; the MarketListener is not called here.
     */
    public void setShowValue(boolean showValue) {
        this.showValue = showValue;
        notifyDataSetChanged();
    }

    public interface MarketListener {
        void onClickValue(boolean showValue);
    }


}
