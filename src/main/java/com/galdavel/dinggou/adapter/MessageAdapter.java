/*
 * Binds a list of NewsItemBean items into list-view rows, using the data list and context held by
 * CommonAdapter. getView inflates the important-message row layout only when no recycled row is
 * given, and keeps the looked-up child views in a ViewHolder stored as the row's tag so later
 * calls skip the lookups. ViewHolder.setData first resets every colour, tag style and visibility
 * to a default look and then overrides them by the item's type: 1 is an announcement, 3 a strategy
 * and 2 a consultation, while any other type keeps the defaults.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.NewsItemBean;
import com.fenvolin.model.Utils;

import java.util.List;

/**
 * 咨询消息列表适配器
 *
 */
public class MessageAdapter extends CommonAdapter<NewsItemBean> {

    /**
     * The list passed here is what getView later reads by position through mDatas.
     */
    public MessageAdapter(Context context, List<NewsItemBean> datas) {
        super(context, datas);
    }

    public MessageAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated and tagged
        // with its holder; otherwise the holder in the tag is reused, which works because every
        // row comes from the same layout.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_type_important_message, parent,
                    false);
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }


    /**
     * Holds the child views of one row so setData can write to them without calling findViewById
     * on every bind.
     */
    class ViewHolder {
        private ImageView iv_trade_type;
        private TextView tv_title, tv_warning, tv_header_date, tv_tag, tv_top, tv_description, tv_content;
        private int mPosition;


        private void findViews(View convertView) {
            iv_trade_type = convertView.findViewById(R.id.iv_trade_type);
            tv_warning = convertView.findViewById(R.id.tv_warning);
            tv_header_date = convertView.findViewById(R.id.tv_header_date);
            tv_tag = convertView.findViewById(R.id.tv_tag);
            tv_description = convertView.findViewById(R.id.tv_description);
            tv_top = convertView.findViewById(R.id.tv_top);
            tv_title = convertView.findViewById(R.id.tv_title);
            tv_content = convertView.findViewById(R.id.tv_content);
        }

        private void setData(int position) {
            NewsItemBean info = mDatas.get(position);
            if (info != null) {
                mPosition = position;
                // The timestamp is in seconds and is multiplied by 1000 before formatting, as in
                // MessageHomeAdapter.
                String time = FormatUtil.getDataMDHMFromTimestamp(info.getAdd_time_unix() * 1000L);
                // Defaults are reapplied before the type branches because a recycled row keeps the
                // colours and visibilities its last item left; without this a strategy row's arrow
                // or a red announcement tag could carry over to a consultation row.
                tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_gray_03));
                tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.color_blue_16));
                tv_tag.setBackgroundResource(R.drawable.border_blue_11_solid_dp1);
                tv_warning.setVisibility(View.GONE);
                tv_top.setVisibility(View.GONE);
                iv_trade_type.setVisibility(View.GONE);
                tv_description.setVisibility(View.GONE);
                String title = info.getTitle();
                String content = info.getDescription();

                if (info.getType() == 1) {//公告
                    // The top marker shows only for an announcement in the first position; a later
                    // announcement, or a first row of another type, leaves it hidden.
                    if (position == 0) {
                        tv_top.setVisibility(View.VISIBLE);
                    }
                    tv_tag.setText("公告");
                    tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_06));
                    tv_tag.setBackgroundResource(R.drawable.border_red_19_solid_dp1);
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse, so announcement rows need a font colour such as #FF0000.
                    tv_title.setTextColor(Color.parseColor(info.getFont_color()));
                    tv_content.setTextColor(Color.parseColor(info.getFont_color()));
                } else if (info.getType() == 3) {//策略
                    iv_trade_type.setVisibility(View.VISIBLE);
                    tv_description.setVisibility(View.VISIBLE);
                    tv_warning.setVisibility(View.VISIBLE);
                    // Goods status 1 picks the upward arrow and a red title; any other value, 0
                    // included, picks the downward arrow and a green title.
                    if (info.getGoods_status() == 1) {//涨
                        iv_trade_type.setImageResource(R.mipmap.img_trade_home_up);
                        tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_06));
                    } else {//跌
                        iv_trade_type.setImageResource(R.mipmap.img_trade_home_down);
                        tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_09));
                    }
                    // For goods name X and status text Y the title becomes "X· Y", and the content
                    // becomes the original title in brackets followed by the description, for
                    // example 【T】D.
                    title = info.getGoods_name() + "· " + info.getGoods_status_text();
                    // The price line is HTML with a blue label in front of the price, so it goes
                    // through Utils.setHtmlText rather than plain setText.
                    String content2 = "<font color=\"#4C88FF\">原料价格分析：</font>" + info.getPrice();
                    Utils.setHtmlText(tv_description, content2);
                    content = "【" + info.getTitle() + "】" + info.getDescription();
                    tv_tag.setText("策略");
                } else if (info.getType() == 2) {//咨询
                    tv_tag.setText("咨询");
                }
                // Title and content are set after the branches because only the strategy branch
                // replaces both strings; other types show the item's own title and description.
                tv_title.setText(title);
                tv_content.setText(content);
                tv_header_date.setText(time);
            }
        }
    }
}
