/*
 * Feeds a RecyclerView page made of two fixed header rows followed by one row per redeemable
 * ticket. Position 0 is the account card, position 1 the grid of activity entries, and positions
 * from 2 onward map to mDatas indices by subtracting FRONT_FIXED_ITEM_COUNT. The adapter navigates
 * nowhere itself: every click in any row is forwarded to the WelfareListener given at
 * construction. Tickets arrive through setDataSource and the account through setAccountInfo, each
 * triggering the matching redraw.
 */
package com.galdavel.dinggou.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.MedalUtils;
import com.galdavel.dinggou.view.CustomTextView;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.AccountBean;
import com.fenvolin.model.IntegralTicketBean;

import java.util.ArrayList;
import java.util.List;

public class WelfareActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private LayoutInflater layoutInflater;
    private List<IntegralTicketBean> mDatas = new ArrayList<>();
    /**
     * Number of header rows ahead of the tickets; getItemCount, getItemViewType and
     * onBindViewHolder all use it to convert between adapter positions and ticket indices.
     */
    private final int FRONT_FIXED_ITEM_COUNT = 2;
    private AppAction appAction;

    private AccountBean accountBean;
    private WelfareListener welfareListener;

    /**
     * Callbacks the host implements for taps in the rows; onClickExchangeTicket receives the
     * ticket's index in the data list, not its adapter position.
     */
    public interface WelfareListener {

        void onClickUserCenter();

        void onClickIntegralLog();

        void onClickIntegralRules();

        void onClickExpLog();

        void onClickExpRules();

        void onClickGoRecharge();

        void onClickGoTrade();

        void onClickGoTask();

        void onClickKTrain();

        void onClickGoGuess();

        void onClickGoDraw();

        void onClickTiger();

        void onClickRedRain();

        void onBackActivity();

        void onClickExchangeTicket(int position);
    }

    /**
     * The application context must be a MyApplication because of this cast; any other type makes
     * construction throw ClassCastException.
     */
    public WelfareActivityAdapter(Context context, WelfareListener welfareListener) {
        this.mContext = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.welfareListener = welfareListener;
        appAction = ((MyApplication) context.getApplicationContext()).getAppAction();
    }

    /**
     * 设置数据
     *
     * @param datas
     */
    public void setDataSource(List<IntegralTicketBean> datas) {
        // Items are copied into the adapter's own list, so later changes to the caller's list show
        // only after another setDataSource; a null argument makes addAll throw
        // NullPointerException.
        this.mDatas.clear();
        this.mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setAccountInfo(AccountBean account) {
        this.accountBean = account;
        // Requests a rebind of the card row at position 0 only, leaving the ticket rows untouched.
        notifyItemChanged(0, true);
    }

    public AccountBean getAccount() {
        return accountBean;
    }

    /**
     * Takes a ticket index such as the one passed to onClickExchangeTicket; adapter position 2
     * corresponds to getItem(0).
     */
    public IntegralTicketBean getItem(int position) {
        return mDatas.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new CardViewHolder(layoutInflater.inflate(R.layout.item_welfare_card, parent, false));
            case 1:
                return new ScoreViewHolder(layoutInflater.inflate(R.layout.item_welfare_score, parent, false));
            case 2:
                return new TicketViewHolder(layoutInflater.inflate(R.layout.item_welfare_ticket, parent, false));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The entry-grid row has no per-position data and is left as inflated; ticket rows get
        // their position minus the header count, e.g. adapter position 5 binds ticket 3.
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).setData();
        } else if (holder instanceof TicketViewHolder) {
            ((TicketViewHolder) holder).setData(position - FRONT_FIXED_ITEM_COUNT);
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows are always counted, so an empty ticket list still gives 2 and three
        // tickets give 5.
        return mDatas.size() + FRONT_FIXED_ITEM_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 0 and 1 are their own view types and every later position is type 2, e.g.
        // position 4 gives 2.
        return position < FRONT_FIXED_ITEM_COUNT ? position : 2;
    }


    private class CardViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private TextView tv_right;
        private ImageView iv_medal;
        private TextView tv_integral_text;
        private CustomTextView tv_integral;

        CardViewHolder(View view) {
            super(view);
            tv_right = view.findViewById(R.id.tv_right);
            iv_medal = view.findViewById(R.id.iv_medal);
            tv_integral_text = view.findViewById(R.id.tv_integral_text);
            tv_integral = view.findViewById(R.id.tv_integral);
            tv_right.setOnClickListener(this);
            tv_integral.setOnClickListener(this);
            tv_integral_text.setOnClickListener(this);
            iv_medal.setOnClickListener(this);
        }

        /**
         * Nothing is filled while no account is set or its level is negative, so the row keeps its
         * inflated content until setAccountInfo supplies a level of 0 or more; the integral
         * becomes text by string concatenation.
         */
        private void setData() {
            if (accountBean != null) {
                int level = accountBean.getLevel();
                if (level > -1) {
                    MedalUtils.setUserCenterLevelMedal(level , iv_medal);
                    tv_integral.setText(accountBean.getIntegral() + "");
                }
            }
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_right:
                    //积分规则
                    welfareListener.onClickIntegralRules();
                    break;
                case R.id.tv_integral:
                case R.id.tv_integral_text:
                    //积分记录
                    welfareListener.onClickIntegralLog();
                    break;
                case R.id.iv_level:
                case R.id.iv_medal:
                    welfareListener.onClickUserCenter();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Binds no data; it only maps each entry view's id to one listener callback, with the two
     * rl_welfare panels leading to recharge and trade.
     */
    private class ScoreViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rl_welfare_01, rl_welfare_02;
        private View tv_go_task, tv_go_train, tv_go_guess, tv_go_ggk, tv_go_rain, tv_go_tiger;

        ScoreViewHolder(View view) {
            super(view);
            rl_welfare_01 = view.findViewById(R.id.rl_welfare_01);
            rl_welfare_02 = view.findViewById(R.id.rl_welfare_02);
            tv_go_task = view.findViewById(R.id.iv_task);
            tv_go_ggk = view.findViewById(R.id.iv_ggk);
            tv_go_train = view.findViewById(R.id.iv_k_train);
            tv_go_guess = view.findViewById(R.id.iv_guess);
            tv_go_rain = view.findViewById(R.id.iv_red_packet);
            tv_go_tiger = view.findViewById(R.id.iv_tiger_draw);
            rl_welfare_01.setOnClickListener(this);
            rl_welfare_02.setOnClickListener(this);
            tv_go_task.setOnClickListener(this);
            tv_go_train.setOnClickListener(this);
            tv_go_guess.setOnClickListener(this);
            tv_go_ggk.setOnClickListener(this);
            tv_go_rain.setOnClickListener(this);
            tv_go_tiger.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.rl_welfare_01:
                    welfareListener.onClickGoRecharge();
                    break;
                case R.id.rl_welfare_02:
                    welfareListener.onClickGoTrade();
                    break;
                case R.id.iv_task:
                    welfareListener.onClickGoTask();
                    break;
                case R.id.iv_k_train:
                    welfareListener.onClickKTrain();
                    break;
                case R.id.iv_guess:
                    welfareListener.onClickGoGuess();
                    break;
                case R.id.iv_ggk:
                    welfareListener.onClickGoDraw();
                    break;
                case R.id.iv_red_packet:
                    welfareListener.onClickRedRain();
                    break;
                case R.id.iv_tiger_draw:
                    welfareListener.onClickTiger();
                    break;
            }
        }
    }

    /**
     * mPosition keeps the ticket index from the latest bind, so after recycling the exchange tap
     * reports the ticket currently shown.
     */
    private class TicketViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private View rl_title, rl_ticket_bg;
        private ImageView iv_image;
        private TextView tv_ticket_name, tv_need_integral;
        private Button bt_exchange;
        private int mPosition;

        TicketViewHolder(View view) {
            super(view);
            rl_title = view.findViewById(R.id.rl_title);
            rl_ticket_bg = view.findViewById(R.id.rl_ticket_bg);
            iv_image = view.findViewById(R.id.iv_image);
            tv_ticket_name = view.findViewById(R.id.tv_ticket_name);
            tv_need_integral = view.findViewById(R.id.tv_need_integral);
            bt_exchange = view.findViewById(R.id.bt_exchange);
            rl_title.setOnClickListener(this);
            bt_exchange.setOnClickListener(this);
        }

        /**
         * The backgrounds join the tickets into one rounded block: the first shows the title strip
         * and a top-rounded background, middle ones plain white, the last a bottom-rounded one.
         * The last check runs after the first, so with a single ticket the title is visible and
         * the bottom-rounded background wins.
         */
        private void setData(final int position) {
            mPosition = position;
            if (position == 0) {
                rl_title.setVisibility(View.VISIBLE);
                rl_ticket_bg.setBackgroundResource(R.drawable.border_white_corners_top_8dp);
            } else {
                rl_ticket_bg.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                rl_title.setVisibility(View.GONE);
            }
            if (position == mDatas.size() - 1) {
                rl_ticket_bg.setBackgroundResource(R.drawable.border_white_corners_bottom_8dp);
            }
            IntegralTicketBean ticketBean = mDatas.get(position);
            if (ticketBean != null) {
                tv_ticket_name.setText(ticketBean.getName());
                tv_need_integral.setText("消耗" + ticketBean.getNeed_integral() + "积分");
                // Glide loads the bean's image reference asynchronously into iv_image with the
                // shared MyApplication.mImageOptions.
                Glide.with(mContext).load(ticketBean.getImg()).apply(MyApplication.mImageOptions).into(iv_image);
            }
        }

        @Override
        public void onClick(final View view) {
            // The title strip, which carries the rules link, is visible only on the first ticket,
            // as set in setData.
            switch (view.getId()) {
                case R.id.rl_title:
                    welfareListener.onClickExpRules();
                    break;
                case R.id.bt_exchange:
                    welfareListener.onClickExchangeTicket(mPosition);
                    break;
            }
        }
    }

}
