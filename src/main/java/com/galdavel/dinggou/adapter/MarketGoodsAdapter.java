/*
 * Binds product cards in a RecyclerView, each with a rounded image, a name and a unit price
 * formatted by FormatUtil. A dark flag switches text colours and background, and one position is
 * marked as chosen. The badge icon depends on the product group. When the group's during_type is
 * 0, a fixed badge is shown on every card. Otherwise the ticket badge is shown only when the
 * logged-in account holds a positive ticket count for that goods id. Each setter triggers a full
 * rebind, so state changes show on all visible cards.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.MyApplication;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ProGroupBean;
import com.fenvolin.model.ProInfoItemBean;
import com.fenvolin.model.UserTicketBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

//市场商品列表---adapter
public class MarketGoodsAdapter extends BaseRVAdapter<ProInfoItemBean> {
    /**
     * Defaults to 0, so the first card shows the chosen overlay until setPosition is called.
     */
    private int mPosition;
    private boolean isDark;
    private boolean isUp;
    /**
     * Maps goods id to ticket count. It is rebuilt from the account data on every card bind, so it
     * always reflects the account state at bind time.
     */
    private Map<String, Integer> ticketMap = new HashMap<>();
    private ProGroupBean mGroupBean;
    /**
     * Built once per adapter with a rounding value of 12 and shared by every image load.
     */
    private RequestOptions requestOptions = MyApplication.getApplication().getImageRoundOptions(12);


    public MarketGoodsAdapter(Context mContext, List<ProInfoItemBean> mList) {
        super(mContext, mList);
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_market_goods_info;
    }

    @Override
    public void onBindView(BaseRVHolder holder, int position) {
        LinearLayout ll_bg = (LinearLayout) holder.getViewHolder().get(R.id.ll_bg);
        RelativeLayout rl_choose = (RelativeLayout) holder.getViewHolder().get(R.id.rl_choose);
        ImageView iv_goods_img = (ImageView) holder.getViewHolder().get(R.id.iv_goods_img);
        TextView tv_goods_name = (TextView) holder.getViewHolder().get(R.id.tv_goods_name);
        TextView tv_weight = (TextView) holder.getViewHolder().get(R.id.tv_weight);
        TextView tv_text_01 = (TextView) holder.getViewHolder().get(R.id.tv_text_01);
        TextView tv_text_02 = (TextView) holder.getViewHolder().get(R.id.tv_text_02);
        ImageView iv_header = (ImageView) holder.getViewHolder().get(R.id.iv_header);

        ll_bg.setBackgroundResource(R.drawable.border_gray_09_empty_dp8);
        if (isDark) {
            tv_goods_name.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_weight.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_text_01.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            tv_text_02.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            ll_bg.setBackgroundResource(R.drawable.border_color_black_06_6dp);

        } else {
            tv_goods_name.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            tv_weight.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_01));
            tv_text_01.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            tv_text_02.setTextColor(ContextCompat.getColor(mContext, R.color.color_black_02));
            ll_bg.setBackgroundResource(R.drawable.border_white_corners_6dp);
        }

        // Only the card whose index equals mPosition shows the chosen overlay; every other card
        // hides it, including recycled views that showed it before.
        if (mPosition == position) {
            rl_choose.setVisibility(View.VISIBLE);
        } else {
            rl_choose.setVisibility(View.GONE);
        }

        ProInfoItemBean proInfoItemBean = mList.get(position);

        Glide.with(mContext)
                .load(proInfoItemBean.getProduct_img())
                .apply(requestOptions)
                .into(iv_goods_img);

        tv_goods_name.setText(proInfoItemBean.getProduct_name());
        tv_weight.setText(FormatUtil.formatDouble4(proInfoItemBean.getUnit_price()));

        // With no group set, or any during_type other than 0, the badge is hidden first and
        // setTicketInfo may show it again; when nobody is logged in it stays hidden.
        if (mGroupBean != null && mGroupBean.getDuring_type() == 0) {
            iv_header.setImageResource(R.mipmap.icon_home_xiu);
            iv_header.setVisibility(View.VISIBLE);
        } else {
            iv_header.setImageResource(R.mipmap.icon_home_ticket);
            iv_header.setVisibility(View.GONE);
            setTicketInfo(proInfoItemBean, iv_header);
        }
    }


    /**
     * Rebuilds the goods-id to count map from every ticket on the account, then shows iv_flag only
     * for a positive count. When two tickets list the same id, the later one wins: ticket A with
     * count 2 covering x and y, then ticket B with count 0 covering y, leaves y at 0, so y's badge
     * is hidden. Logged-out users leave iv_flag unchanged.
     */
    public void setTicketInfo(ProInfoItemBean itemBean, ImageView iv_flag) {
        if (DataUtils.isLogin(mContext)) {
            ticketMap.clear();
            AccountBean accountBean = DataUtils.getAccountBean(mContext);
            List<UserTicketBean> list = accountBean == null ? null : accountBean.getTicket();
            if (list != null) {
                for (UserTicketBean ticketBean : list) {
                    for (String id : ticketBean.getGoods_id()) {
                        ticketMap.put(id, ticketBean.getCount());
                    }
                }
            }
            Integer ticketCount = 0;
            // get returns null for goods ids that no ticket covers, which the null check below
            // treats like a zero count.
            ticketCount = ticketMap.get(itemBean.getGoods_id());

            if (ticketCount != null && ticketCount > 0) {
                iv_flag.setVisibility(View.VISIBLE);
            } else {
                iv_flag.setVisibility(View.GONE);
            }
        }

    }

    public void setProGroupBean(ProGroupBean proGroupBean) {
        this.mGroupBean = proGroupBean;
        notifyDataSetChanged();
    }

    public void setUpDown(boolean up) {
        isUp = up;
        notifyDataSetChanged();
    }

    /**
     * Moves the chosen overlay and rebinds all cards so the old one clears.
     */
    public void setPosition(int position) {
        mPosition = position;
        notifyDataSetChanged();
    }

    public int getPosition() {
        return mPosition;
    }

    /**
     * The default is false, which gives the light theme.
     */
    public void setDark(boolean isDark) {
        this.isDark = isDark;
        notifyDataSetChanged();
    }

}
