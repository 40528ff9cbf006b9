/*
 * Binds the card-choice rows of a dialog. Each list element is a card id from 1 to 3, and the id
 * selects the background, icon, name, how-to-get text and reward text. The number of cards held
 * comes from the GuessNumberBean given to the constructor. Tapping a row's check-more text passes
 * that row's card id to the GuessCardDialogClickListener given at construction.
 */
package com.galdavel.dinggou.module.active.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.base.BaseRVHolder;
import com.galdavel.dinggou.base.BaseViewHolder;
import com.fenvolin.model.GuessNumberBean;

import java.util.List;

/**
 * 使用卡券Dialog的Adapter
 */
public class GuessCardDialogAdapter extends BaseRVAdapter<Integer> {

    /**
     * Source of the count held for each card. When it is null, the count text is not set.
     */
    private GuessNumberBean mGuessNumberBean;
    /**
     * Receives check-more taps. onClick calls it directly, so it must be non-null by the time a
     * row is tapped.
     */
    private GuessCardDialogClickListener mListener;

    public GuessCardDialogAdapter(Context context, List<Integer> list, GuessNumberBean guessNumberBean, GuessCardDialogClickListener mListener) {
        super(context, list);
        this.mGuessNumberBean = guessNumberBean;
        this.mListener = mListener;
    }

    @Override
    public void onBindView(BaseRVHolder holder, final int position) {
        BaseViewHolder viewHolder = holder.getViewHolder();
        RelativeLayout rl_card_bg = viewHolder.get(R.id.rl_card_bg);
        ImageView iv_card_icon = viewHolder.get(R.id.iv_card_icon);
        TextView tv_card_name = viewHolder.get(R.id.tv_card_name);
        TextView tv_card_number = viewHolder.get(R.id.tv_card_number);
        TextView tv_how_to_get = viewHolder.get(R.id.tv_how_to_get);
        TextView tv_award = viewHolder.get(R.id.tv_award);
        TextView tv_check_more = viewHolder.get(R.id.tv_check_more);

        // The switch unboxes this value, so each element must be non-null. Ids outside 1 to 3 set
        // no card content, but the click handler is still attached.
        final Integer cardId = mList.get(position);
        switch (cardId) {
            case 1:
                rl_card_bg.setBackgroundResource(R.drawable.border_guess_yellow);
                iv_card_icon.setImageResource(R.mipmap.img_card_fan);
                tv_card_name.setText("翻倍卡");
                // The count is the bean value followed by " 张", so a value of 2 shows as "2 张".
                if (mGuessNumberBean != null)
                    tv_card_number.setText(mGuessNumberBean.getCard_1() + " 张");
                tv_how_to_get.setText("获取条件：每天订购300元，限1张");
                tv_award.setText("奖励说明：竞猜奖励翻倍");
                break;
            case 2:
                rl_card_bg.setBackgroundResource(R.drawable.border_guess_red);
                tv_card_name.setText("暴击卡");
                if (mGuessNumberBean != null)
                    tv_card_number.setText(mGuessNumberBean.getCard_2() + " 张");
                tv_how_to_get.setText("获取条件：每天订购2000元，限1张");
                tv_award.setText("奖励说明：竞猜奖励翻5倍");
                iv_card_icon.setImageResource(R.mipmap.img_card_bao);
                break;
            case 3:
                rl_card_bg.setBackgroundResource(R.drawable.border_guess_green);
                iv_card_icon.setImageResource(R.mipmap.img_card_mian);
                tv_card_name.setText("免单卡");
                if (mGuessNumberBean != null)
                    tv_card_number.setText(mGuessNumberBean.getCard_3() + " 张");
                tv_how_to_get.setText("获取条件：每天订购100元，限3张");
                tv_award.setText("奖励说明：竞猜不消耗积分");
                break;
        }
        // Every bind sets a new listener that replaces the one from the row's previous position,
        // so a recycled row reports its current card id.
        tv_check_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.onClickCheckMore(cardId);
            }
        });
    }

    @Override
    public int onCreateViewLayoutID(int viewType) {
        return R.layout.item_guess_dialog_card_layout;
    }


    public interface GuessCardDialogClickListener {
        void onClickCheckMore(int cardId);
    }
}
