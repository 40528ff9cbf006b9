/*
 * Shows up to two market items, each with its latest price, its change against the previous day's
 * closing price and a percentage. Rows are red when the price is up or flat and green when it is
 * down. getCount caps the row count, and getView reuses rows through a ViewHolder kept in the
 * view's tag. setChecked moves a check mark by storing the selected index and redrawing.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

/**
 * 竞猜 当前点位
 */
public class GuessProjectAdapter extends CommonAdapter<ProGroupBean> {
    private int mPosition = 0;

    public GuessProjectAdapter(Context context, List datas) {
        super(context, datas);
    }

    @Override
    public int getCount() {
        // Lists with fewer than two items fall back to the base count; longer lists are cut to
        // their first two rows.
        if (mDatas == null || mDatas.size() < 2) {
            return super.getCount();
        }
        return 2;
    }

    /**
     * Only the check mark's visibility depends on mPosition, so the redraw is what moves it
     * between rows.
     */
    public void setChecked(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_guess_project, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private RelativeLayout rl_bg;
        private ImageView iv_check;
        private TextView tv_project;
        private TextView tv_price;
        private TextView tv_change_range;
        private TextView tv_xiu;

        public ViewHolder(View view) {
            view.setTag(this);
            rl_bg = view.findViewById(R.id.rl_bg);
            iv_check = view.findViewById(R.id.iv_check);
            tv_project = view.findViewById(R.id.tv_project);
            tv_price = view.findViewById(R.id.tv_price);
            tv_xiu = view.findViewById(R.id.tv_xiu);
            tv_change_range = view.findViewById(R.id.tv_change_range);
        }

        @SuppressLint("SetTextI18n")
        void setData(int position) {
            if (position == mPosition) {
                iv_check.setVisibility(View.VISIBLE);
            } else {
                iv_check.setVisibility(View.GONE);
            }
            ProGroupBean data = mDatas.get(position);
            tv_project.setText(data.getPro_name());
            tv_price.setText(ArithUtil.format(data.getLatest_price()));
            // Both the shown change and the sign test come from latest price minus previous close:
            // for 105 and 100 that is 5, and for 95 and 100 it is -5.
            String range = ArithUtil.format(ArithUtil.sub(data.getLatest_price(), data.getPrice_end_lastday()));
            double sub = ArithUtil.sub(data.getLatest_price(), data.getPrice_end_lastday());
            double div = 0;
            // A zero previous close leaves the percentage at 0 instead of dividing. Otherwise the
            // change is multiplied by 100 and divided with a scale of 2, so a change of 5 over a
            // close of 100 gives 5.
            if (data.getPrice_end_lastday() != 0) {
                div = ArithUtil.div(ArithUtil.mul(sub, 100), data.getPrice_end_lastday(), 2);
            }

            // A change of exactly zero counts as up. The down branch adds no prefix because the
            // formatted change already carries its minus sign.
            if (sub >= 0) {
                rl_bg.setBackgroundResource(R.mipmap.img_guess_up_bg);
                tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tv_change_range.setTextColor(ContextCompat.getColor(mContext, R.color.buy_red));
                tv_change_range.setText("+" + range + " +" + div + "%");
            } else {
                rl_bg.setBackgroundResource(R.mipmap.img_guess_down_bg);
                tv_price.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tv_change_range.setTextColor(ContextCompat.getColor(mContext, R.color.buy_green));
                tv_change_range.setText(range + " " + div + "%");
            }

            // The tv_xiu marker is hidden only when during_type is 1 and shown for every other
            // value.
            if (data.getDuring_type() == 1) {
                tv_xiu.setVisibility(View.GONE);
            } else {
                tv_xiu.setVisibility(View.VISIBLE);
            }
        }
    }
}
