/*
 * Binds NewsItemBean items into RecyclerView rows through BaseRVAdapter, which takes the row
 * layout from onCreateViewLayoutID and calls onBindView for each position. onBindView fetches the
 * row's views from the holder, shapes the row's background and divider by its place in the list,
 * and then applies much the same type-based styling as MessageAdapter. The view fields belong to
 * the adapter rather than to a row and are overwritten on every bind, so they only point at the
 * row currently being bound.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.NewsItemBean;
import com.fenvolin.model.Utils;

import java.util.List;

public class MessageHomeAdapter extends BaseRVAdapter<NewsItemBean> {
    private ImageView iv_trade_type;
    private TextView tv_title, tv_warning, tv_header_date, tv_tag, tv_top, tv_description, tv_content;
    private LinearLayout rl_parent;
    private View view_bottom_line;

    public MessageHomeAdapter(Context context, List<NewsItemBean> list) {
        super(context, list);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        // Every position uses this one layout, so the viewType argument is never consulted.
        return R.layout.item_home_type_important_message;
    }


    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        rl_parent = (LinearLayout) viewHolder.get(R.id.rl_parent);
        iv_trade_type = (ImageView) viewHolder.get(R.id.iv_trade_type);
        tv_warning = (TextView) viewHolder.get(R.id.tv_warning);
        tv_header_date = (TextView) viewHolder.get(R.id.tv_header_date);
        tv_tag = (TextView) viewHolder.get(R.id.tv_tag);
        tv_description = (TextView) viewHolder.get(R.id.tv_description);
        tv_top = (TextView) viewHolder.get(R.id.tv_top);
        tv_title = (TextView) viewHolder.get(R.id.tv_title);
        tv_content = (TextView) viewHolder.get(R.id.tv_content);
        // view_bottom_line is the divider below the row; the visibility changes below act on it.
        view_bottom_line = viewHolder.get(R.id.view_bottom_line);

        // Position decides the card shape: with three items, row 0 gets the top-rounded background
        // and a divider, row 1 plain white with a divider, and row 2 the bottom-rounded background
        // with no divider. In a one-item list the single row matches the first branch, so it gets
        // the top-rounded background and keeps its divider.
        if (position == 0) {
            view_bottom_line.setVisibility(View.VISIBLE);
            rl_parent.setBackgroundResource(R.drawable.border_white_corners_top_8dp);
        } else if (position == mList.size() - 1) {

            rl_parent.setBackgroundResource(R.drawable.border_bottom_round_white);
            view_bottom_line.setVisibility(View.GONE);

        } else {
            view_bottom_line.setVisibility(View.VISIBLE);
            rl_parent.setBackgroundResource(R.color.white);
        }

        // Colours, tag style and visibilities are reset on each bind because the holder's views
        // may still carry the styling of the item bound to them before.
        NewsItemBean info = mList.get(position);
        if (info != null) {
            // The L suffix makes the product a long, so a seconds value of 1,700,000,000 becomes
            // 1,700,000,000,000 milliseconds without int overflow.
            String time = FormatUtil.getDataMDHMFromTimestamp(info.getAdd_time_unix() * 1000L);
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
                // Only an announcement in row 0 shows the top marker.
                if (position == 0) {
                    tv_top.setVisibility(View.VISIBLE);
                }
                tv_tag.setText("公告");
                tv_tag.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_06));
                tv_tag.setBackgroundResource(R.drawable.border_red_19_solid_dp1);
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse,
                // so announcement rows need a font colour such as #FF0000.
                tv_title.setTextColor(Color.parseColor(info.getFont_color()));
                tv_content.setTextColor(Color.parseColor(info.getFont_color()));
            } else if (info.getType() == 3) {//策略
                iv_trade_type.setVisibility(View.VISIBLE);
                tv_description.setVisibility(View.VISIBLE);
                tv_warning.setVisibility(View.VISIBLE);
                // Unlike MessageAdapter, strategy rows here also switch the content text to black.
                tv_content.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
                // Goods status 1 gives the upward arrow and a red title; every other value gives
                // the downward arrow and a green title.
                if (info.getGoods_status() == 1) {//涨
                    iv_trade_type.setImageResource(R.mipmap.img_trade_home_up);
                    tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_red_06));
                } else {//跌
                    iv_trade_type.setImageResource(R.mipmap.img_trade_home_down);
                    tv_title.setTextColor(ContextCompat.getColor(mContext, R.color.color_green_09));
                }
                // For goods name X and status text Y the title reads "X· Y"; the content then
                // becomes the original title in brackets followed by the description.
                title = info.getGoods_name() + "· " + info.getGoods_status_text();
                String content2 = "<font color=\"#4C88FF\">原料价格分析：</font>" + info.getPrice();
                Utils.setHtmlText(tv_description, content2);
                content = "【" + info.getTitle() + "】" + info.getDescription();
                tv_tag.setText("策略");
            } else if (info.getType() == 2) {//资讯
                tv_tag.setText("资讯");
            }
            // These are set after the branches because only the strategy branch replaces the title
            // and content strings.
            tv_title.setText(title);
            tv_content.setText(content);
            tv_header_date.setText(time);
        }
    }
}
