/*
 * Shows one of two guessing prize rankings, chosen by the guessRankType extra. onCreate reads the
 * type, and initData sets the title and column header for it. getGuessTopList then loads the whole
 * list once into the adapter created in findViews. There is no paging and no refresh.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.active.adapter.GuessCouponRankAdapter;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.GuessTopBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜获奖榜-昨日积分/上周连胜
 */
public class GuessRankActivity extends BaseActivity {

    private TextView tv_title;
    private RecyclerView rv_rank;
    private TextView tv_rank_content;

    private int mRankType;
    private GuessCouponRankAdapter mGuessRankAdapter;
    private List<GuessTopBean> mGuessTopList = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_guess_rank;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarUtils.setStatusTextColor(false, this);
        // Defaults to 1 when the extra is absent. Any value other than 1 shows the second
        // ranking's texts, but the raw value is still sent to guessTopList.
        mRankType = getIntent().getIntExtra("guessRankType", 1);
        initData();
    }


    @Override
    protected void findViews() {
        tv_title = findViewById(R.id.tv_title);
        tv_rank_content = findViewById(R.id.tv_rank_content);
        rv_rank = findViewById(R.id.rv_rank);

        rv_rank.setLayoutManager(new LinearLayoutManager(mContext));
        mGuessRankAdapter = new GuessCouponRankAdapter(mContext, mGuessTopList, 10);
        rv_rank.setAdapter(mGuessRankAdapter);
    }

    @Override
    protected void setListeners() {

    }

    private void initData() {
        // Uses tv_title and tv_rank_content, so findViews must have assigned them before initData
        // runs.
        if (mRankType == 1) {
            tv_title.setText("昨日积分获奖榜");
            tv_rank_content.setText("赢取积分");
        } else {
            tv_title.setText("上周连胜获奖榜");
            tv_rank_content.setText("连胜次数");
        }

        getGuessTopList();
    }

    public void getGuessTopList() {
        mAppAction.guessTopList(mRankType, new ActionLogoutCallbackListener<List<GuessTopBean>>() {
            @Override
            public void onSuccess(List<GuessTopBean> guessTopBeanList) {
                // A null result leaves whatever the adapter already shows.
                if (guessTopBeanList != null) {
                    mGuessTopList = guessTopBeanList;
                    mGuessRankAdapter.setData(mGuessTopList);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // After an earlier success this clears the list the server returned, so the
                // adapter ends up showing no rows.
                mGuessTopList.clear();
                mGuessRankAdapter.setData(mGuessTopList);
            }

            @Override
            public void onLogout(String errorCode, String errorMsg) {
                onLogoutStatus();
            }
        });
    }


}
