/*
 * Shows a profit leaderboard from getFollowGreatPeopleList. The first three entries fill three
 * fixed podium slots with name, win rate, win/order counts and avatar, and the whole returned list
 * is also handed to the list adapter. findViews and setListeners bind the widgets, then onCreate
 * creates an empty list and adapter and requests the data, and onSuccess swaps the result into
 * mList. Every tap on a podium slot or list row resolves to a user_id from mList and opens that
 * user's follow-order page through RouteUtil, so each tap reads whatever mList holds at that
 * moment.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.order.adapter.FollowGreatPeopleAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyListView;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.model.FollowGreatPeople;

import java.util.ArrayList;
import java.util.List;

/**
 * 盈利榜
 */
public class ProfitGreatPeopleListActivity extends BaseActivity implements TitleBar.TitleBarListener, View.OnClickListener {

    private TitleBar tb_title;
    private MyListView lv_list;
    private TextView tv_user_name_1, tv_user_name_2, tv_user_name_3;
    private TextView tv_describe_1, tv_describe_2, tv_describe_3;
    private TextView tv_win_rate_1, tv_win_rate_2, tv_win_rate_3;
    private ImageView iv_header_1, iv_header_2, iv_header_3;
    private LinearLayout ll_rank_01, ll_rank_02, ll_rank_03;

    /**
     * mList starts empty and is replaced by the server result. The click handlers index into it,
     * and while it is empty the size checks in onClick make podium taps do nothing.
     */
    private List<FollowGreatPeople> mList;
    private FollowGreatPeopleAdapter mAdapter;

    @Override
    protected int setContentView() {
        return R.layout.activity_follow_order_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The view fields must already be assigned when super.onCreate returns, because lv_list is
        // used right after it.
        super.onCreate(savedInstanceState);
        mList = new ArrayList<>();
        mAdapter = new FollowGreatPeopleAdapter(this, mList);
        lv_list.setAdapter(mAdapter);
        getProfitList();
    }

    @Override
    protected void findViews() {
        tb_title = (TitleBar) findViewById(R.id.tb_title);
        lv_list = (MyListView) findViewById(R.id.lv_list);
        tv_user_name_1 = (TextView) findViewById(R.id.tv_user_name_1);
        tv_user_name_2 = (TextView) findViewById(R.id.tv_user_name_2);
        tv_user_name_3 = (TextView) findViewById(R.id.tv_user_name_3);
        iv_header_1 = (ImageView) findViewById(R.id.iv_header_1);
        iv_header_2 = (ImageView) findViewById(R.id.iv_header_2);
        iv_header_3 = (ImageView) findViewById(R.id.iv_header_3);
        tv_win_rate_1 = (TextView) findViewById(R.id.tv_win_rate_1);
        tv_win_rate_2 = (TextView) findViewById(R.id.tv_win_rate_2);
        tv_win_rate_3 = (TextView) findViewById(R.id.tv_win_rate_3);
        tv_describe_1 = (TextView) findViewById(R.id.tv_describe_1);
        tv_describe_2 = (TextView) findViewById(R.id.tv_describe_2);
        tv_describe_3 = (TextView) findViewById(R.id.tv_describe_3);

        ll_rank_01 = (LinearLayout) findViewById(R.id.ll_rank_01);
        ll_rank_02 = (LinearLayout) findViewById(R.id.ll_rank_02);
        ll_rank_03 = (LinearLayout) findViewById(R.id.ll_rank_03);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);
        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // List rows map to mList with an offset of three: row 0 opens the user at index 3,
                // row 1 the user at index 4, and so on, because the first three entries belong to
                // the podium.
                RouteUtil.toFollowOrderUserActivity(ProfitGreatPeopleListActivity.this, mList.get(position + 3).user_id);
            }
        });

        // The avatar, the name and the surrounding rank layout of each podium slot all share this
        // activity as their listener, and onClick tells them apart by view id.
        iv_header_1.setOnClickListener(this);
        tv_user_name_1.setOnClickListener(this);
        iv_header_2.setOnClickListener(this);
        tv_user_name_2.setOnClickListener(this);
        iv_header_3.setOnClickListener(this);
        tv_user_name_3.setOnClickListener(this);

        ll_rank_01.setOnClickListener(this);
        ll_rank_02.setOnClickListener(this);
        ll_rank_03.setOnClickListener(this);
    }


    private void getProfitList() {
        mAppAction.getFollowGreatPeopleList(new ActionCallbackListener<List<FollowGreatPeople>>() {
            @Override
            public void onSuccess(List<FollowGreatPeople> data) {
                // An empty result leaves mList, the adapter and the podium untouched.
                if (data.size() > 0) {
                    // mList now points at the server list, so later clicks resolve user ids
                    // against the latest result.
                    mList = data;
                    mAdapter.setDataSource(data);
                    // Index i picks the podium slot. win_lv is shown with a percent sign, and the
                    // description reads as wins then orders, e.g. 12 wins of 20 orders gives
                    // "12胜/20单".
                    for (int i = 0; i <= (data.size() - 1); i++) {
                        FollowGreatPeople people = data.get(i);
                        switch (i) {
                            case 0:
                                tv_user_name_1.setText(people.nickname);
                                tv_win_rate_1.setText(people.win_lv + "%");
                                tv_describe_1.setText(people.win_count + "胜/" + people.order_count + "单");
                                Glide.with(mContext).load(people.header_img).apply(MyApplication.mImageOptions)
                                        .into(iv_header_1);
                                break;
                            case 1:
                                tv_user_name_2.setText(people.nickname);
                                tv_win_rate_2.setText(people.win_lv + "%");
                                tv_describe_2.setText(people.win_count + "胜/" + people.order_count + "单");
                                Glide.with(mContext).load(people.header_img).apply(MyApplication.mImageOptions)
                                        .into(iv_header_2);
                                break;
                            case 2:
                                tv_user_name_3.setText(people.nickname);
                                tv_win_rate_3.setText(people.win_lv + "%");
                                tv_describe_3.setText(people.win_count + "胜/" + people.order_count + "单");
                                Glide.with(mContext).load(people.header_img).apply(MyApplication.mImageOptions)
                                        .into(iv_header_3);
                                break;
                        }
                        // Returning after slot 2 ends the loop, so at most three entries fill the
                        // podium. With only two results, the third slot keeps its layout contents.
                        if (i == 2) {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                // On failure the server message is shown as a toast and the previously shown data
                // stays.
                ToastUtil.showToast(mContext, message);

            }
        });
    }


    @Override
    public boolean onClickBack() {
        return true;
    }

    @Override
    public void onLeftClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onClick(View v) {
        // Each podium slot is reached through three views. The size check stops a tap on an
        // unfilled slot from indexing past the end: with two entries, a tap on slot 3 does
        // nothing.
        switch (v.getId()) {
            case R.id.ll_rank_01:
            case R.id.iv_header_1:
            case R.id.tv_user_name_1:
                if (mList.size() >= 1) {
                    RouteUtil.toFollowOrderUserActivity(this, mList.get(0).user_id);
                }
                break;
            case R.id.ll_rank_02:
            case R.id.iv_header_2:
            case R.id.tv_user_name_2:
                if (mList.size() >= 2) {
                    RouteUtil.toFollowOrderUserActivity(this, mList.get(1).user_id);
                }
                break;
            case R.id.ll_rank_03:
            case R.id.iv_header_3:
            case R.id.tv_user_name_3:
                if (mList.size() >= 3) {
                    RouteUtil.toFollowOrderUserActivity(this, mList.get(2).user_id);
                }
                break;
        }
    }
}
