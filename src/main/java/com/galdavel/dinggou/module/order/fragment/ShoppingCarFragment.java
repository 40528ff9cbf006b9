/*
 * Edits and totals a cart that lives in ShoppingMallActivity's goods list, which this fragment
 * reads but does not own. Adapter callbacks pass a row index. Each handler changes the bean at
 * that index through the activity, redraws the list, and recomputes the total in tv_total. The
 * order button and the total both work from the same first chosen item, found by firstChosen.
 */
package com.galdavel.dinggou.module.order.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseFragment;
import com.galdavel.dinggou.module.order.activity.ShoppingMallActivity;
import com.galdavel.dinggou.module.order.adapter.ShopCarListRVAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.model.ArithUtil;
import com.fenvolin.model.FormatUtil;
import com.fenvolin.model.ShopGoodsListBean;

import java.util.List;

public class ShoppingCarFragment extends BaseFragment implements ShopCarListRVAdapter.ShopCarListListener, View.OnClickListener{

    private RecyclerView rv_list;
    private TextView tv_go_order,tv_total;

    private ShopCarListRVAdapter mShopCardAdapter;
    /**
     * Holds the hosting activity. It is set by a cast in initVariable, so this fragment must be
     * hosted by ShoppingMallActivity.
     */
    private ShoppingMallActivity mActivity;

    @Override
    protected void initVariable() {
        mActivity = ((ShoppingMallActivity)(baseActivity));
        // The adapter gets the activity's own list, so changes made through mActivity appear after
        // notifyDataSetChanged without rebuilding the adapter.
        mShopCardAdapter = new ShopCarListRVAdapter(getContext(),mActivity.getGoodsList(),this);
        rv_list.setLayoutManager(new LinearLayoutManager(getContext()));
        rv_list.setAdapter(mShopCardAdapter);
    }

    @Override
    protected void findViews(View mRootView) {
        rv_list = mRootView.findViewById(R.id.rv_list);
        tv_go_order = mRootView.findViewById(R.id.tv_go_order);
        tv_total = mRootView.findViewById(R.id.tv_total);
    }

    @Override
    protected void setListeners() {
        tv_go_order.setOnClickListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.fragment_shopping_car;
    }

    @Override
    protected void refreshDataSource() {
        // Called to resync the view with the shared cart, for example after goods were added from
        // another screen.
        mShopCardAdapter.notifyDataSetChanged();
        changePrice();
    }

    @Override
    public void delete(int index) {
        // The goods_id is read at the index before the activity deletes that goods; the list is
        // then redrawn and the total recalculated.
        mActivity.deleteGoods(mActivity.getGoodsList().get(index).goods_id);
        mShopCardAdapter.notifyDataSetChanged();
        changePrice();
    }

    @Override
    public void onChoose(int index, boolean choose) {
        // Writes the flag straight onto the shared bean, so firstChosen sees it at once.
        mActivity.getGoodsList().get(index).choose = choose;
        mShopCardAdapter.notifyDataSetChanged();
        changePrice();
    }

    @Override
    public void addNumber(int index) {
        ShopGoodsListBean bean = mActivity.getGoodsList().get(index);
        // Counting stops at the activity's maxNumber. For example, with maxNumber 5 a number of 5
        // stays 5, but the view and total are refreshed anyway.
        if (bean.number != mActivity.maxNumber){
            bean.number ++;
        }
        mShopCardAdapter.notifyDataSetChanged();
        changePrice();
    }

    @Override
    public void subNumber(int index) {
        ShopGoodsListBean bean = mActivity.getGoodsList().get(index);
        // The mirror of addNumber: a number already at minNumber is left as it is.
        if (bean.number != mActivity.minNumber){
            bean.number --;
        }
        mShopCardAdapter.notifyDataSetChanged();
        changePrice();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_go_order){
            // The order screen takes one goods: the first chosen cart item is sent to it, and a
            // cart with no chosen item blocks ordering.
            ShopGoodsListBean bean = firstChosen();
            if (bean == null){
                ToastUtil.showToast(mContext,"请选择商品");
                return;
            }
            RouteUtil.toShopOrderActivity(mActivity,bean);
        }
    }

    private void changePrice(){
        List<ShopGoodsListBean> list = mActivity.getGoodsList();
        // An empty cart and a cart with nothing chosen both show a zero count and zero amount.
        if (list.size()>0){
            // The total covers the item that ordering sends, the first chosen one; e.g. price 12.5 ×
            // number 3 shows 共3件 合计：￥37.50 if formatMoney gives two decimals.
            ShopGoodsListBean bean = firstChosen();
            if (bean != null){
                String price = "共" + bean.number +"件　合计：￥"+ FormatUtil.formatMoney(ArithUtil.mul(bean.price,bean.number));
                tv_total.setText(price);
            } else {
                tv_total.setText("共0件　合计：￥0.00");
            }
        } else {
            tv_total.setText("共0件　合计：￥0.00");
        }

    }

    /**
     * Walks the cart in list order and returns the first bean with choose set, or null when none
     * is chosen or the list is empty.
     */
    private ShopGoodsListBean firstChosen(){
        for (ShopGoodsListBean bean : mActivity.getGoodsList()){
            if (bean.choose){
                return bean;
            }
        }
        return null;
    }
}
