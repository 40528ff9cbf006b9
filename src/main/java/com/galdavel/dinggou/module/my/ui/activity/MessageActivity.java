/*
 * Shows the user's messages in a paged pull-to-refresh list and lets the user mark them through
 * the server. Every load goes through getMsgList, which reads the shared page counter mPageIndex:
 * page 1 replaces the list, and later pages append to it before the adapter is handed the result.
 * Refresh, resume and each successful editMessage reset the counter to 1 and reload, while
 * load-more advances it. Tapping an item edits that one message and then opens its link. The
 * right-hand title button edits every loaded message whose send_type is 0 in a single call.
 */
package com.galdavel.dinggou.module.my.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.my.adapter.MessageListAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.UserMessageBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {

    private RecyclerView rv_list;

    private TextView tv_right;

    private TextView tv_no_message;

    //消息列表数据源
    private List<UserMessageBean> mMessageList;

    //消息列表适配器
    private MessageListAdapter mMessageListAdapter;

    //消息列表页数
    private int mPageIndex = 1;

    private SmartRefreshLayout refresh_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter below is built with this empty list, and real data reaches it later through
        // setData in getMsgList.
        mMessageList = new ArrayList();
        LinearLayoutManager layoutManager=new LinearLayoutManager(this);
        // rv_list is used right after super.onCreate, so findViews must already have bound the
        // views by this point.
        rv_list.setLayoutManager(layoutManager);
        mMessageListAdapter=new MessageListAdapter(this,mMessageList);
        rv_list.setAdapter(mMessageListAdapter);
        mMessageListAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List datas, View view, int position, long id) {
                // Marks the tapped message first and then navigates by its link; the edit's
                // success reloads page 1 in the background.
                UserMessageBean msgBean = (UserMessageBean) datas.get(position);
                editMessage(msgBean.id);
                RouteUtil.routePageByUrl(MessageActivity.this,msgBean.link);
            }
        });
    }

    @Override
    protected void findViews() {
        refresh_layout = findViewById(R.id.refresh_layout);
        rv_list = findViewById(R.id.rv_list);
        tv_right = findViewById(R.id.tv_right);
        tv_no_message = findViewById(R.id.tv_no_message);
        refresh_layout.setEnableRefresh(true);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_message;
    }

    @Override
    protected void setListeners() {
        tv_right.setOnClickListener(this);
        refresh_layout.setOnRefreshListener(this);
        refresh_layout.setOnLoadMoreListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                allMsgEdit();
                break;
            default:
                break;
        }
    }

    public void allMsgEdit() {
        // Joins the ids of every loaded message with send_type 0 into one comma list; for ids 3
        // and 8 the loop gives "3,8," and the trim below leaves "3,8".
        StringBuffer msgId = new StringBuffer();
        for (UserMessageBean msgBean : mMessageList) {
            if (msgBean.send_type == 0) {
                msgId.append(msgBean.id);
                msgId.append(",");
            }
        }
        String msgStr = msgId.toString();
        // Drops only a trailing comma; when no message qualifies the string stays empty and no
        // request is sent.
        if (msgStr.lastIndexOf(",") > 0 && msgStr.lastIndexOf(",") == msgStr.length() - 1) {
            msgStr = msgStr.substring(0, msgStr.length() - 1);
        }
        if (msgStr.length() > 0){
            editMessage(msgStr);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, starting again from the first page.
        mPageIndex = 1;
        getMsgList();
    }

    /**
     * 获取消息列表
     */
    private void getMsgList() {
        mAppAction.getMsgList(mPageIndex, new ActionLogoutCallbackListener<List<UserMessageBean>>() {
            @Override
            public void onSuccess(List<UserMessageBean> list) {
                cancelLoading();
                // A null or empty page leaves mMessageList as it was, so the rows already shown
                // stay visible.
                if (list != null && list.size() > 0){
                    if (mPageIndex == 1){
                        mMessageList = list;
                    } else {
                        mMessageList.addAll(list);
                    }
                    mMessageListAdapter.setData(mMessageList);

                    // A full page of 10 rows is taken to mean more may follow: 10 rows keep
                    // load-more enabled, while 7 rows turn it off.
                    if (list.size() == 10){
                        refresh_layout.setEnableLoadMore(true);
                    } else {
                        refresh_layout.setEnableLoadMore(false);
                    }
                }

                // The empty-state text follows the whole list, not just this page.
                if (mMessageList.size() > 0){
                    tv_no_message.setVisibility(View.GONE);
                } else {
                    tv_no_message.setVisibility(View.VISIBLE);
                }
                completeRefresh();
            }

            @Override
            public void onFailure(String code, String msg) {
                // Undoes the increment made by onLoadMore so the next attempt asks for the same
                // page; a failed load of page 3 sets the counter back to 2, and page 1 is never
                // lowered.
                if (mPageIndex > 1) {
                    mPageIndex--;
                }
                cancelLoading();
                completeRefresh();
                ToastUtil.showToast(mContext,msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                completeRefresh();
                onLogoutStatus();
            }
        });
    }

    /**
     * 编辑消息
     * @param msgId
     */
    private void editMessage(String msgId){
        mAppAction.editPushMsg(msgId, new ActionLogoutCallbackListener<Void>() {
            @Override
            public void onSuccess(Void data) {
                // Any successful edit clears the stored unread flag and then reloads from the first
                // page.
                DataUtils.setBooleanSPByTag(mContext,"sp_has_message",false);
                mPageIndex = 1;
                getMsgList();
            }

            @Override
            public void onFailure(String code, String msg) {
                cancelLoading();
                ToastUtil.showToast(mContext,msg);
            }

            @Override
            public void onLogout(String code, String msg) {
                cancelLoading();
                onLogoutStatus();
            }
        });
    }

    /**
     * 下拉刷新上拉加载完成
     */
    private void completeRefresh() {
        // Ends both the refresh and the load-more indicators with a 1000 ms delay, because the
        // callbacks don't track which gesture started the load.
        refresh_layout.finishRefresh(1000);
        refresh_layout.finishLoadMore(1000);
    }
    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page is advanced before the request and is rolled back if the request fails.
        mPageIndex++;
        getMsgList();
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh restarts paging and, through the page-1 branch in getMsgList, replaces
        // the list.
        mPageIndex = 1;
        getMsgList();
    }
}
