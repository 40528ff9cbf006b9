/*
 * Shows the shop's goods list page by page from mAppAction.getShopGoodsList, with an empty string
 * as the first argument. Tapping a row opens that goods' info screen, and addCar passes a goods to
 * ShoppingMallActivity's cart. mPageIndex is shared state: gestures set it before a request, and
 * the callback reads it when the reply arrives, both to choose between replace and append and to
 * roll it back on failure. The first load happens in refreshDataSource, not in initVariable.
 */
package com.galdavel.dinggou.module.order.fragment;

import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.base.BaseRVAdapter;
import com.galdavel.dinggou.module.order.activity.ShoppingMallActivity;
import com.galdavel.dinggou.module.order.adapter.ShopListRVAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.ShopGoodsListBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShoppingHomeFragment extends BaseFragment implements ShopListRVAdapter.ShopListListener{
    private SmartRefreshLayout refresh_layout;
    private RecyclerView rv_list;

    private ShopListRVAdapter mShopAdapter;
    /**
     * Backing list read by the adapter, the click listener and addCar; a first-page reply swaps in
     * a new list object.
     */
    private List<ShopGoodsListBean> mShopGoodsList;

    private int mPageIndex = 1;
    @Override
    protected void initVariable() {
        mShopGoodsList = new ArrayList<>();
        mShopAdapter = new ShopListRVAdapter(getContext(),mShopGoodsList,this);
        mShopAdapter.setOnItemClickListener(new BaseRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(List data, View view, int position, long viewType) {
                // Reads the field at click time, so after a page-1 replacement the position is
                // looked up in the current list.
                ShopGoodsListBean bean = mShopGoodsList.get(position);
                RouteUtil.toShopGoodsInfoActivity(baseActivity,bean);
            }
        });
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(mShopAdapter);
    }

    @Override
    protected void findViews(View mRootView) {
        refresh_layout = mRootView.findViewById(R.id.refresh_layout);
        rv_list = mRootView.findViewById(R.id.rv_shop_list);
    }

    @Override
    protected void setListeners() {
        refresh_layout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting to 1 makes the callback replace the list instead of appending.
                mPageIndex = 1;
                getShopGoodsList();
            }
        });
        refresh_layout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Incremented before the request; a failure rolls it back.
                mPageIndex ++;
                getShopGoodsList();
            }
        });
    }

    @Override
    protected void refreshDataSource() {
        Log.e("art","1");
        // Fetches only while the list is empty, so coming back to a loaded screen does not reload
        // it or show the loading dialog.
        if (mShopGoodsList.size() == 0) {
            baseActivity.loading();
            getShopGoodsList();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_shopping_home;
    }

    private void getShopGoodsList(){
        // The callback checks mPageIndex when it runs, so a gesture that changes the counter
        // before the reply arrives also changes how that reply is applied.
        mAppAction.getShopGoodsList("", mPageIndex, new ActionLogoutCallbackListener<List<ShopGoodsListBean>>() {
            @Override
            public void onSuccess(List<ShopGoodsListBean> data) {
                baseActivity.cancelLoading();
                // A null reply only dismisses the loading dialog; the list, the load-more flag and
                // the spinners are left untouched.
                if (data == null){
                    return;
                }
                if (mPageIndex == 1){
                    // Page 1 adopts the returned list itself, so later pages are appended into
                    // that same list.
                    mShopGoodsList = data;
                } else {
                    mShopGoodsList.addAll(data);
                }
                // The adapter is handed the current list each time, because page 1 may have
                // replaced the object it held.
                mShopAdapter.setData(mShopGoodsList);
                // Uses the size of this page, so a short page turns load-more off.
                if (data.size() >= 10){
                    refresh_layout.setEnableLoadMore(true);
                } else {
                    refresh_layout.setEnableLoadMore(false);
                }
                if (mPageIndex == 1){
                    mShopGoodsList.size();
                }
                refresh_layout.finishRefresh(1000);
                refresh_layout.finishLoadMore(1000);
            }

            @Override
            public void onFailure(String code, String msg) {
                // Failure and logout dismiss the loading dialog and finish the spinners; the list
                // is left as it is.
                if (mPageIndex > 1) {
                    // Undoes the increment from load-more. For example, 2 becomes 3 for the
                    // request, a failure brings it back to 2, and the next load-more asks for 3
                    // again. Page 1 never drops below 1.
                    mPageIndex--;
                }
                baseActivity.cancelLoading();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }

            @Override
            public void onLogout(String code, String msg) {
                // Unlike onFailure, this path does not roll mPageIndex back.
                baseActivity.cancelLoading();
                refresh_layout.finishRefresh();
                refresh_layout.finishLoadMore();
            }
        });
    }

    /**
     * Casts the host to ShoppingMallActivity and hands it the bean at index. The cart screen then
     * reads that bean from the activity's goods list.
     */
    @Override
    public void addCar(int index) {
        ((ShoppingMallActivity)(baseActivity)).addGoods(mShopGoodsList.get(index));
    }
}
