/*
 * A list adapter that shows at most one row, the price of the first ProGroupBean, with the change
 * against the previous close and a button that opens MarketActivity for that product. currentPos
 * is a separate selection index that getCurrentProGroup reads, and setting it refreshes the list.
 * The whole list stays available through getGroupList.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.MainActivity;
import com.galdavel.dinggou.activity.MarketActivity;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.ProGroupBean;

import java.util.List;

public class GuideTicketAdapter extends CommonAdapter<ProGroupBean> {
    private int currentPos;
    public GuideTicketAdapter(Context context) {
        super(context);
    }

    public int getCurrentPos() {
        return currentPos;
    }

    public void setCurrentPos(int currentPos) {
        this.currentPos = currentPos;
        notifyDataSetChanged();
    }

    public ProGroupBean getCurrentProGroup(){
        // Reads mDatas at currentPos, which starts at 0, so an empty list throws here.
        return mDatas.get(currentPos);
    }

    public List<ProGroupBean> getGroupList() {
        return mDatas;
    }

    @Override
    public int getCount() {
        int size = mDatas.size();
        // Any list of two or more beans shows one row; for example, sizes 0, 1 and 5 give 0, 1 and
        // 1.
        return size >= 2 ? 1 : size;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_guide_ticket, parent, false);
            holder = new ViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(mDatas.get(position));
        return convertView;
    }

    class ViewHolder  {
        private TextView tv_pro_name;
        private TextView tv_price;
        private TextView tv_check;
        private void findViews (View convertView) {
            tv_pro_name = convertView.findViewById(R.id.tv_pro_name);
            tv_price = convertView.findViewById(R.id.tv_price);
            tv_check = convertView.findViewById(R.id.tv_check);
        }

        private void setData(final ProGroupBean bean) {
            tv_pro_name.setText(bean.getPro_name()+" 最新价");
            double latest_price = bean.getLatest_price(); //最新价
            // rp is the absolute change from the previous close to the latest price.
            double rp = ArithUtil.sub(bean.getLatest_price(),bean.getPrice_end_lastday());
            double p = bean.getPrice_end_lastday(); //每日收盘价
            double rate = 0;//涨跌幅
            // A previous close of 0 leaves the rate at 0 instead of dividing by zero.
            if (p != 0){
                // For example, latest 105 and close 100 give rp 5 and a rate of 500 / 100 = 5.0,
                // shown as "105.0 +5.0%" in red.
                rate = ArithUtil.div(ArithUtil.mul(rp, 100),bean.getPrice_end_lastday(),2);
            }
            // An unchanged price counts as a rise, so it gets "+" and the red color. A fall
            // already carries its minus sign in rate.
            if(latest_price >= bean.getPrice_end_lastday()){
                tv_price.setText(latest_price+" +"+rate+"%");
            }else{
                tv_price.setText(latest_price+" "+rate+"%");
            }
            if (bean.getPrice_end_lastday() <= bean.getLatest_price()){
                tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.buy_red));
            }else {
                tv_price.setTextColor(ContextCompat.getColor(mContext,R.color.buy_green));
            }
            tv_check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean",bean);
                    bundle.putBoolean("isGuideTrade",true);
                    ((MainActivity)mContext).gotoActivity(mContext, MarketActivity.class,bundle);
                }
            });
        }
    }
}
