/*
 * Runs a fixed four-question multiple-choice quiz, one question at a time, and reports completion
 * to the server once the user finishes. initData builds the questions, setDataByIndex shows the
 * question at mCurrentIndex and clears all answer marks, and notifyAnswer marks the tapped row and
 * decides whether to advance on its own or show the next or done button. Every question change
 * updates mCurrentIndex and then goes through setDataByIndex. Pressing done swaps the quiz layout
 * for the finished layout and posts the stored task id.
 */
package com.galdavel.dinggou.module.task.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.QuestionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles clicks for the three answer rows and the previous, next, done and back controls in a
 * single onClick switch.
 */
public class NewQuestionActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Questions in display order; filled once by initData and not changed afterwards.
     */
    private List<QuestionBean> mList;
    /**
     * Zero-based index of the question on screen; changed by the previous and next buttons and by
     * the delayed auto-advance, then clamped to the last question by setDataByIndex.
     */
    private int mCurrentIndex = 0;

    private LinearLayout ll_done;
    private LinearLayout ll_question;
    private TextView tv_number;
    private TextView tv_back;
    private TextView tv_content;
    private RelativeLayout rl_answer_01;
    private RelativeLayout rl_answer_02;
    private RelativeLayout rl_answer_03;
    private TextView tv_answer_01;
    private TextView tv_answer_02;
    private TextView tv_answer_03;
    private ImageView iv_yn_01;
    private ImageView iv_yn_02;
    private ImageView iv_yn_03;
    private TextView tv_last_one;
    private TextView tv_done;
    private TextView tv_next_one;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ToolbarUtils.setStatusTextColor(false, this);

        // initData must run before setDataByIndex, which reads mList; setDataByIndex also writes
        // to the view fields that findViews assigns, so those must be set by this point.
        initData();
        setDataByIndex();
    }


    private void initData() {
        mList = new ArrayList<>();
        List<String> answers1 = new ArrayList<>();
        List<String> answers2 = new ArrayList<>();
        List<String> answers3 = new ArrayList<>();
        List<String> answers4 = new ArrayList<>();
        answers1.add("A、铜商品现价下单");
        answers1.add("B、铜商品结算价下单");
        answers1.add("C、白银商品现价下单");

        answers2.add("A、充值18元送6元券");
        answers2.add("B、充值88元送29元券");
        answers2.add("C、充值999元送64元券");

        answers3.add("A、社区");
        answers3.add("B、福利中心");
        answers3.add("C、客服中心");

        answers4.add("A、赚168元，止盈100%");
        answers4.add("B、赚336元，止盈200%");
        answers4.add("C、赚672元，止盈400%");

        // The third constructor argument is the zero-based index of the correct answer, compared
        // with the tapped row in notifyAnswer. For question 4, 56 points at 6 per point gives 336,
        // option B, so its index is 1.
        QuestionBean bean1 = new QuestionBean("1、当您预期铜商品价格的走势将上升，您应该做出什么样的操作？", answers1, 0);
        QuestionBean bean2 = new QuestionBean("2、您可以通过银联、支付宝、微信进行充值参与现金订购贵金属商品，新用户注册十日内可参与首次充值活动获得代金券奖励，首充活动仅限银联和支付宝，以下奖励规则错误的是：", answers2, 2);
        QuestionBean bean3 = new QuestionBean("3、积分是凤凰给用户的特别福利，现金订购、积分任务、新手活动、猜涨跌可以获得海量积分，积分可以兑换代金券进行免费下单（100积分=1元），积分在哪里兑换代金券：", answers3, 1);
        QuestionBean bean4 = new QuestionBean("4、小明在4000点位置买涨一手168元规格的银商品，之后银商品价格上涨1.4%，涨56点至4056点（一手168元规格的银商品，每波动1个点差价变动6元）此时该订单实时损益为：", answers4, 1);

        mList.add(bean1);
        mList.add(bean2);
        mList.add(bean3);
        mList.add(bean4);
    }

    private void setDataByIndex() {
        // Only the upper end is clamped: with four questions an index of 4 becomes 3. The index
        // cannot go below zero through the previous button, because that button is hidden on the
        // first question.
        mCurrentIndex = mCurrentIndex >= mList.size() ? mList.size() - 1 : mCurrentIndex;
        QuestionBean bean = mList.get(mCurrentIndex);
        // The counter text is one-based, so index 1 of 4 shows "2/4".
        String number = (mCurrentIndex + 1) + "/" + mList.size();
        String content = bean.content;
        tv_number.setText(number);
        tv_content.setText(content);
        // Each question must carry at least three answers, or get(2) throws.
        tv_answer_01.setText(bean.answers.get(0));
        tv_answer_02.setText(bean.answers.get(1));
        tv_answer_03.setText(bean.answers.get(2));
        // The same three rows and icons are reused for every question, so marks left by an earlier
        // answer are cleared here; the done and next buttons stay hidden until notifyAnswer shows
        // one.
        rl_answer_01.setBackgroundResource(R.drawable.border_gray_15_solid_dp8);
        rl_answer_02.setBackgroundResource(R.drawable.border_gray_15_solid_dp8);
        rl_answer_03.setBackgroundResource(R.drawable.border_gray_15_solid_dp8);
        iv_yn_01.setVisibility(View.GONE);
        iv_yn_02.setVisibility(View.GONE);
        iv_yn_03.setVisibility(View.GONE);
        tv_done.setVisibility(View.GONE);
        tv_next_one.setVisibility(View.GONE);
        if (mCurrentIndex == 0) {
            tv_last_one.setVisibility(View.GONE);
        } else {
            tv_last_one.setVisibility(View.VISIBLE);
        }
    }

    /**
     * position is the zero-based row that was tapped, 0 to 2. A wrong pick is marked red with the
     * no icon, and the correct row is then marked green in every case, so a wrong answer shows
     * both. Example: on question 2, where the correct index is 2, tapping row 0 turns row 0 red
     * and row 2 green.
     */
    private void notifyAnswer(int position) {
        QuestionBean bean = mList.get(mCurrentIndex);
        if (bean.correct != position) {
            if (position == 0) {
                rl_answer_01.setBackgroundResource(R.drawable.border_red_12_solid_dp8);
                iv_yn_01.setImageResource(R.mipmap.img_question_no);
                iv_yn_01.setVisibility(View.VISIBLE);
            } else if (position == 1) {
                rl_answer_02.setBackgroundResource(R.drawable.border_red_12_solid_dp8);
                iv_yn_02.setImageResource(R.mipmap.img_question_no);
                iv_yn_02.setVisibility(View.VISIBLE);
            } else if (position == 2) {
                rl_answer_03.setBackgroundResource(R.drawable.border_red_12_solid_dp8);
                iv_yn_03.setImageResource(R.mipmap.img_question_no);
                iv_yn_03.setVisibility(View.VISIBLE);
            }
        }
        if (bean.correct == 0) {
            rl_answer_01.setBackgroundResource(R.drawable.border_green_06_solid_dp8);
            iv_yn_01.setImageResource(R.mipmap.img_question_yes);
            iv_yn_01.setVisibility(View.VISIBLE);
        } else if (bean.correct == 1) {
            rl_answer_02.setBackgroundResource(R.drawable.border_green_06_solid_dp8);
            iv_yn_02.setImageResource(R.mipmap.img_question_yes);
            iv_yn_02.setVisibility(View.VISIBLE);
        } else if (bean.correct == 2) {
            rl_answer_03.setBackgroundResource(R.drawable.border_green_06_solid_dp8);
            iv_yn_03.setImageResource(R.mipmap.img_question_yes);
            iv_yn_03.setVisibility(View.VISIBLE);
        }

        // A right answer on any question but the last advances by itself after a delay, while a
        // wrong one waits for the user to press next. On the last question both outcomes show the
        // done button.
        if (bean.correct == position) {
            if (mCurrentIndex == mList.size() - 1) {
                tv_done.setVisibility(View.VISIBLE);
            } else {
                goNextQuestion();
            }
        } else {
            if (mCurrentIndex == mList.size() - 1) {
                tv_done.setVisibility(View.VISIBLE);
            } else {
                tv_next_one.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * This index check repeats the one in notifyAnswer, so when called from there only the delayed
     * branch runs.
     */
    private void goNextQuestion() {
        if (mCurrentIndex == mList.size() - 1) {
            tv_done.setVisibility(View.VISIBLE);
        } else {
            // A Handler created without a looper argument posts to the current thread's looper,
            // here the main thread from onClick, so the runnable may update views. After 1000 ms
            // it moves to the next question; an index past the end would be pulled back by
            // setDataByIndex.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mCurrentIndex++;
                    setDataByIndex();
                }
            }, 1000);

        }
    }

    @Override
    protected void findViews() {
        // Assigns every view field used by setDataByIndex, notifyAnswer and onClick, so each id
        // must exist in the activity_new_question layout.
        ll_done = (LinearLayout) findViewById(R.id.ll_done);
        ll_question = (LinearLayout) findViewById(R.id.ll_question);
        tv_back = (TextView) findViewById(R.id.tv_back);
        tv_number = (TextView) findViewById(R.id.tv_number);
        tv_content = (TextView) findViewById(R.id.tv_content);
        rl_answer_01 = (RelativeLayout) findViewById(R.id.rl_answer_01);
        rl_answer_02 = (RelativeLayout) findViewById(R.id.rl_answer_02);
        rl_answer_03 = (RelativeLayout) findViewById(R.id.rl_answer_03);
        tv_answer_01 = (TextView) findViewById(R.id.tv_answer_01);
        tv_answer_02 = (TextView) findViewById(R.id.tv_answer_02);
        tv_answer_03 = (TextView) findViewById(R.id.tv_answer_03);
        iv_yn_01 = (ImageView) findViewById(R.id.iv_yn_01);
        iv_yn_02 = (ImageView) findViewById(R.id.iv_yn_02);
        iv_yn_03 = (ImageView) findViewById(R.id.iv_yn_03);
        tv_last_one = (TextView) findViewById(R.id.tv_last_one);
        tv_done = (TextView) findViewById(R.id.tv_done);
        tv_next_one = (TextView) findViewById(R.id.tv_next_one);
    }

    @Override
    protected void setListeners() {
        rl_answer_01.setOnClickListener(this);
        rl_answer_02.setOnClickListener(this);
        rl_answer_03.setOnClickListener(this);
        tv_last_one.setOnClickListener(this);
        tv_done.setOnClickListener(this);
        tv_next_one.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_new_question;
    }


    @Override
    public void onClick(View v) {
        // The answer rows map to positions 0, 1 and 2, which match the correct indices set in
        // initData.
        switch (v.getId()) {
            case R.id.rl_answer_01:
                notifyAnswer(0);
                break;
            case R.id.rl_answer_02:
                notifyAnswer(1);
                break;
            case R.id.rl_answer_03:
                notifyAnswer(2);
                break;
            case R.id.tv_last_one:
                // Previous and next only step the index by one and redraw the question; the marks
                // are cleared, so the question can be answered again.
                mCurrentIndex--;
                setDataByIndex();
                break;
            case R.id.tv_next_one:
                mCurrentIndex++;
                setDataByIndex();
                break;
            case R.id.tv_done:
                // The quiz is hidden and the finished view shown before the network call, so the
                // screen changes whether or not the post succeeds.
                ll_done.setVisibility(View.VISIBLE);
                ll_question.setVisibility(View.GONE);
                postNewTaskId();
                break;
            case R.id.tv_back:
                backActivity();
                break;
        }
    }

    /**
     * Reports the finished task only when a task user id is stored; an empty or null id skips the
     * request.
     */
    private void postNewTaskId() {
        String taskId = DataUtils.getTaskUserId(mContext);
        if(!TextUtils.isEmpty(taskId)){
            mAppAction.postNewTaskById(taskId, new ActionLogoutCallbackListener<Void>() {

                @Override
                public void onSuccess(Void aVoid) {
                    // The stored task id is cleared only on success; failure and logout leave it
                    // unchanged, since their callbacks do nothing.
                    DataUtils.setTaskId(mContext,"");
                }

                @Override
                public void onFailure(String errorEvent, String message) {

                }

                @Override
                public void onLogout(String errorEvent, String message) {

                }
            });
        }
    }
}
