/*
 * Shows a list of card choices for a dialog, where each Integer item from 0 to 3 picks a label, an
 * optional description and a highlight style. getView inflates or reuses a row and passes the
 * position to the inner ViewHolder. The ViewHolder reads the item from mDatas and the selected
 * index from mPosition. Calling setChecked moves the highlight and redraws every visible row.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.CommonAdapter;
import com.fenvolin.model.GuessNumberBean;

import java.util.ArrayList;
import java.util.List;

public class GuessDialogCardAdapter extends CommonAdapter<Integer> {
    private List<GuessNumberBean> mGuessNumberBean = new ArrayList<>();
    /**
     * Index of the highlighted row; it starts at 0, so the first row is selected before any
     * setChecked call.
     */
    private int mPosition = 0;

    public GuessDialogCardAdapter(Context context, List<Integer> datas) {
        super(context, datas);
    }

    /**
     * Stores the new selected index and redraws every row, since only rebinding can move the
     * highlight off the old row and onto the new one.
     */
    public void setChecked(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row gets a ViewHolder that tags itself onto the view; a recycled row gets it
        // back from that tag, so the view lookups run once per row view.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_guess_card_dialog, parent, false);
            holder = new ViewHolder(convertView);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    class ViewHolder {
        private TextView tv_card_name;
        private TextView tv_card_desc;
        private LinearLayout ll_bg;

        public ViewHolder(View view) {
            view.setTag(this);
            ll_bg = view.findViewById(R.id.ll_bg);
            tv_card_name = view.findViewById(R.id.tv_card_name);
            tv_card_desc = view.findViewById(R.id.tv_card_desc);
        }

        void setData(int position) {
            Integer num = mDatas.get(position);
            // Values outside 0 to 3 set no text, so a recycled row keeps the labels of the item it
            // last showed.
            if (num == 0) {
                tv_card_name.setText("不使用");
            } else if (num == 1) {
                tv_card_name.setText("翻倍卡");
                tv_card_desc.setText("（奖励翻倍）");
            } else if (num == 2) {
                tv_card_name.setText("暴击卡");
                tv_card_desc.setText("（奖励5倍）");
            } else if (num == 3) {
                tv_card_name.setText("免单卡");
                tv_card_desc.setText("（不扣分）");
            }
            // The description is hidden by row position, not by value: row 0 never shows it and
            // every other row always does.
            if (position == 0) {
                tv_card_desc.setVisibility(View.GONE);
            } else {
                tv_card_desc.setVisibility(View.VISIBLE);
            }
            if (position == mPosition) {
                if (num == 0) {
                    ll_bg.setBackgroundResource(R.drawable.border_white_corners_4dp);
                    tv_card_name.setTextColor(mContext.getResources().getColor(R.color.color_blue_19));
                } else if (num == 1) {
                    ll_bg.setBackgroundResource(R.drawable.border_guess_yellow);
                } else if (num == 2) {
                    ll_bg.setBackgroundResource(R.drawable.border_guess_red);
                } else if (num == 3) {
                    ll_bg.setBackgroundResource(R.drawable.border_guess_green);
                }
            } else {
                // Every unselected row gets the same empty border and white name text, which also
                // undoes the selected styling when a recycled row is no longer at mPosition.
                ll_bg.setBackgroundResource(R.drawable.border_white_empty);
                tv_card_name.setTextColor(mContext.getResources().getColor(R.color.white));
            }

        }
    }
}
