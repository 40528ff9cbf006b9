/*
 * Adapts a list of DayBean entries to list rows, each showing a short form of the day value and
 * its description, with one row highlighted. Until setPosition is called with an index, the
 * highlight follows each bean's is_today flag. Once an index is set, only that index is
 * highlighted. A ViewHolder is stored in each inflated row's tag so recycled rows skip inflation
 * and view lookups.
 */
package com.galdavel.dinggou.module.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.DayBean;

import java.util.List;

public class HomeDayAdapter extends CommonAdapter<DayBean> {

    /**
     * -1 means no explicit selection, which lets is_today decide the highlight.
     */
    private int mPosition = -1;

    public HomeDayAdapter(Context ctx, List<DayBean> list) {
        super(ctx, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_home_index_day, parent, false);
            holder = new ViewHolder(convertView);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }


    /**
     * Stores the selected index and redraws every row; passing -1 returns to is_today
     * highlighting.
     */
    public void setPosition(int position) {
        this.mPosition = position;
        notifyDataSetChanged();
    }

    class ViewHolder {
        private TextView day_desc, day_time;

        ViewHolder(View convertView) {
            convertView.setTag(this);
            day_desc = convertView.findViewById(R.id.day_desc);
            day_time = convertView.findViewById(R.id.day_time);
        }

        void setData(int position) {
            DayBean bean = mDatas.get(position);
            // Takes characters 4–5, a slash, then the rest, so a day value of 12345678 shows
            // 56/78; day must be at least six characters or substring throws.
            String time = bean.day.substring(4, 6) + "/" + bean.day.substring(6, bean.day.length());
            day_time.setText(time);
            day_desc.setText(bean.day_desc);
            // Every branch sets both background and text colour, so a recycled row never keeps a
            // previous row's highlight.
            if (mPosition == -1) {
                if (bean.is_today) {
                    day_time.setBackgroundResource(R.color.color_blue_07);
                    day_time.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    day_time.setBackgroundResource(R.color.screen_bg);
                    day_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                }
            } else {
                if (position == mPosition) {
                    day_time.setBackgroundResource(R.color.color_blue_07);
                    day_time.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                } else {
                    day_time.setBackgroundResource(R.color.screen_bg);
                    day_time.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                }
            }


        }

    }
}
