/*
 * Shows a paged list of one kind of guessing card, chosen by the guessCardType intent extra,
 * inside a pull-to-refresh layout. findViews wires the adapter and the refresh listeners. onCreate
 * reads the type, and initData sets the title and requests page 1. Pull-to-refresh resets mIndex
 * to 1 and load-more increments it before each getGuessCardList call. The callback then replaces
 * or extends mCardBeanList, turns load-more on or off, and switches between the list and the
 * empty-record view.
 */
package com.galdavel.dinggou.module.active.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.active.adapter.GuessCardAdapter;
import com.galdavel.dinggou.utils.ToolbarUtils;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.GuessCardBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 竞猜卡片-翻倍/暴击/免单卡
 */
public class GuessCardActivity extends BaseActivity implements OnRefreshListener, OnLoadMoreListener {

    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_card_list;
    private TextView tv_title;
    private TextView tv_no_record;

    /**
     * Card kind from the intent. 1, 2 or 3 each choose a title; 0, the default when the extra is
     * absent, makes getGuessCardList send no request.
     */
    private int mCardType;
    private List<GuessCardBean> mCardBeanList = new ArrayList<>();
    private GuessCardAdapter mGuessCardAdapter;
    /**
     * 1-based page number shared by refresh, load-more and the callbacks; when it is 1 the list is
     * replaced rather than extended.
     */
    private int mIndex = 1;
    /**
     * Page size sent with each request; a result this long is also taken as a sign that more pages
     * may exist.
     */
    private int mPageCount = 20;

    @Override
    protected int setContentView() {
        return R.layout.activity_guess_card_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ToolbarUtils.setStatusTextColor(false, this);
        mCardType = getIntent().getIntExtra("guessCardType", 0);
        initData();
    }

    private void initData() {
        // Writes to tv_title, so findViews must already have assigned the views; any other type
        // leaves the title as it is.
        switch (mCardType) {
            case 1:
                tv_title.setText("翻倍卡");
                break;
            case 2:
                tv_title.setText("暴击卡");
                break;
            case 3:
                tv_title.setText("免单卡");
                break;
            default:
                break;
        }

        getGuessCardList();
    }

    /**
     * 竞猜卡片列表
     */
    public void getGuessCardList() {
        if (mCardType > 0) {
            mAppAction.guessCardList(mCardType, mIndex, mPageCount, new ActionLogoutCallbackListener<List<GuessCardBean>>() {
                @Override
                public void onSuccess(List<GuessCardBean> guessCardBeanList) {
                    if (guessCardBeanList != null && guessCardBeanList.size() > 0) {
                        // On page 1 the returned list object itself becomes mCardBeanList, so
                        // later pages are appended into that same list.
                        if (mIndex == 1) {
                            mCardBeanList = guessCardBeanList;
                            mGuessCardAdapter.setData(mCardBeanList);
                        } else {
                            mCardBeanList.addAll(guessCardBeanList);
                            mGuessCardAdapter.setData(mCardBeanList);
                        }

                        // With 20 per page, a 20-item result keeps load-more enabled, while a
                        // 13-item result disables it.
                        if (guessCardBeanList.size() >= mPageCount) {
                            refresh_layout.setEnableLoadMore(true);
                        } else {
                            refresh_layout.setEnableLoadMore(false);
                        }

                        tv_no_record.setVisibility(View.GONE);
                        rv_card_list.setVisibility(View.VISIBLE);
                    } else if (mIndex == 1) {
                        rv_card_list.setVisibility(View.GONE);
                        tv_no_record.setVisibility(View.VISIBLE);
                    }

                    // Both finish calls run because this one callback serves both pull-to-refresh
                    // and load-more.
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }

                @Override
                public void onFailure(String errorCode, String errorMsg) {
                    // On failure both finish calls run, and any increment from onLoadMore is
                    // taken back so the same page is requested again.
                    if (mIndex == 1) {
                        rv_card_list.setVisibility(View.GONE);
                        tv_no_record.setVisibility(View.VISIBLE);
                    } else {
                        mIndex--;
                    }
                    refresh_layout.finishRefresh();
                    refresh_layout.finishLoadMore();
                }

                @Override
                public void onLogout(String errorCode, String errorMsg) {
                    onLogoutStatus();
                }
            });
        }
    }


    @Override
    protected void findViews() {
        tv_title = findViewById(R.id.tv_title);
        refresh_layout = findViewById(R.id.refresh_layout);
        tv_no_record = findViewById(R.id.tv_no_record);
        rv_card_list = findViewById(R.id.rv_card_list);

        rv_card_list.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter starts with the empty initial list; each successful load hands it the
        // current list through setData.
        mGuessCardAdapter = new GuessCardAdapter(mContext, mCardBeanList);
        rv_card_list.setAdapter(mGuessCardAdapter);

        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    protected void setListeners() {

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // A refresh always restarts from the first page, so the response replaces the whole list.
        mIndex = 1;
        getGuessCardList();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // Advanced before the request; onFailure takes it back if that page fails.
        mIndex ++;
        getGuessCardList();
    }
}
