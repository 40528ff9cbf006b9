/*
 * Binds a sticky-header list of point log entries grouped by month, and each header shows that
 * month's gained and used totals. Each row shows the time, the remark and a signed amount,
 * coloured by its sign. getHeaderId turns each entry's month string into a number, so that rows of
 * the same month share one header. The header looks up its totals in mStat, which
 * setIntegralExpLogNewBean fills with at most one entry per month, so it has to be called before
 * headers can show any totals. Tapping a header's month area is passed to the registered month
 * listener.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.IntegralExpLogBean;
import com.fenvolin.model.IntegralExpLogNewBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class IntegralExpLogNewAdapter extends CommonAdapter<IntegralExpLogBean> implements StickyListHeadersAdapter {
    /**
     * Parses month strings of the form four-digit year, dash, two-digit month, so they must match
     * the strings in mStat and the current-month key built in the header binder.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    private IntegralExpLogNewBean mLogBean;
    /**
     * Per-month totals, merged across calls to setIntegralExpLogNewBean, with the first entry kept
     * for each month string.
     */
    private List<IntegralExpLogNewBean.IntegralDetailBean> mStat = new ArrayList<>();
    /**
     * Defaults to true, so the current month's header shows a fixed label instead of the raw month
     * string.
     */
    private boolean isShowMonth = true;
    /**
     * Called from the header click handler without a null check, so it must be set before any
     * header can be tapped.
     */
    private onMonthClickListener monthClickListener;

    public IntegralExpLogNewAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A new row view is inflated only when there is none to recycle; otherwise the holder
        // stored in its tag is reused.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_exp_integral_log_new, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    private class ViewHolder {
        private TextView tv_time, tv_remark, tv_add_value;

        public ViewHolder(View view) {
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            tv_remark = (TextView) view.findViewById(R.id.tv_remark);
            tv_add_value = (TextView) view.findViewById(R.id.tv_add_value);
        }

        private void setData(int position) {
            IntegralExpLogBean bean = mDatas.get(position);
            if (bean != null) {
                tv_time.setText(bean.getAdd_time());
                tv_remark.setText(bean.getRemark());
                String value = bean.getIntegral_num();
                // Amounts starting with "-" are shown as they are, in green; any other amount gets
                // a "+" and red, so "-20" stays "-20" while "15" becomes "+15".
                if (value.startsWith("-")) {
                    tv_add_value.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                    tv_add_value.setText(value);
                } else {
                    tv_add_value.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                    tv_add_value.setText("+" + value);
                }
            }
        }
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral_title, parent, false);
            holder = new HeaderViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    private class HeaderViewHolder {
        private LinearLayout rl_month;
        private TextView tv_month, tv_in, tv_out;

        public HeaderViewHolder(View view) {
            rl_month = (LinearLayout) view.findViewById(R.id.rl_month);
            tv_month = (TextView) view.findViewById(R.id.tv_month);
            tv_in = (TextView) view.findViewById(R.id.tv_in);
            tv_out = (TextView) view.findViewById(R.id.tv_out);
        }

        private void setData(int position) {
            try {
                // Until stats have been supplied, no header text is set; only the click listener
                // is attached.
                if (mLogBean != null && mStat.size() > 0) {
                    IntegralExpLogBean logBean = mDatas.get(position);
                    for (IntegralExpLogNewBean.IntegralDetailBean bean : mStat) {
                        // A linear scan that stops at the first stat whose month equals this
                        // entry's month string.
                        if (bean.month.equals(logBean.getMonth())) {
                            if (isShowMonth) {
                                String months = null;
                                Calendar cal = Calendar.getInstance();
                                // Calendar.MONTH is zero-based, so 1 is added and single digits
                                // are zero-padded (MONTH 2 becomes "03") to match the yyyy-MM form
                                // of bean.month.
                                if (cal.get(Calendar.MONTH) + 1 < 10) {
                                    months = "0" + (cal.get(Calendar.MONTH) + 1);
                                } else {
                                    months = String.valueOf((cal.get(Calendar.MONTH) + 1));
                                }
                                if ((cal.get(Calendar.YEAR) + "-" + months).equals(bean.month)) {
                                    tv_month.setText("本月");
                                } else {
                                    tv_month.setText(bean.month);
                                }
                            } else {
                                tv_month.setText(bean.month);
                            }
                            tv_in.setText("获取：" + bean.in);
                            tv_out.setText("使用：" + bean.out);
                            break;
                        }
                    }
                }
                // Attached on every bind, so a recycled header always forwards to the current
                // listener.
                rl_month.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        monthClickListener.onMonthClick();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public long getHeaderId(int i) {
        try {
            // Parses the month into the epoch millis of that month's first moment in the default
            // time zone, so entries with equal month strings get equal ids and share one sticky
            // header.
            return format.parse(mDatas.get(i).getMonth()).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // A month that cannot be parsed gets id 0, so all such entries are grouped under one
            // header.
            return 0;
        }
    }

    /**
     * Appends only stats whose month is not already held: with months A and B stored and A, C
     * supplied, only C is added and A keeps its earlier totals. Pass clear=true to replace the
     * totals instead. logBean and its stat list must be non-null, because stat is iterated
     * directly.
     */
    public void setIntegralExpLogNewBean(IntegralExpLogNewBean logBean, boolean clear) {
        this.mLogBean = logBean;
        if (clear) {
            mStat.clear();
        }
        for (IntegralExpLogNewBean.IntegralDetailBean bean : mLogBean.stat) {
            boolean isNeeAdd = true;
            // When the list is empty, the first stat is added without scanning; the result is the
            // same as the scan below would give.
            if (mStat.size() == 0) {
                mStat.add(bean);
            } else {
                for (IntegralExpLogNewBean.IntegralDetailBean newBean : mStat) {
                    if (newBean.month.equals(bean.month)) {
                        isNeeAdd = false;
                        break;
                    }
                }
                if (isNeeAdd) {
                    mStat.add(bean);
                }
            }
        }
    }

    /**
     * Does not refresh the list itself; the new setting is used on the next header bind.
     */
    public void setShowCurrentMonth(boolean isShowMonth) {
        this.isShowMonth = isShowMonth;
    }

    public boolean getShowMonth() {
        return isShowMonth;
    }

    public void setOnMouthClickListener(onMonthClickListener listener) {
        this.monthClickListener = listener;
    }

    public interface onMonthClickListener {
        void onMonthClick();
    }
}
