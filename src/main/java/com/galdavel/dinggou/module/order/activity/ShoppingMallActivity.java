/*
 * Shop screen whose three pager pages are kept in step with three radio buttons: checking a button
 * moves the pager, and swiping checks the matching button. It also holds the one cart list that
 * the page fragments share through getGoodsList, addGoods and deleteGoods, living as long as the
 * activity.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.adapter.MyShopViewPagerAdapter;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.utils.ToastUtil;
import com.fenvolin.model.ShopGoodsListBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 零售商城: goods, cart and retail orders as pager pages (MyShopViewPagerAdapter order). The cart
 * list lives here; the goods page adds to it and the cart page edits it in place.
 */
public class ShoppingMallActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * Bounds of one cart item's quantity, the same 1..10 as the goods detail screen.
     */
    public int maxNumber = 10;
    public int minNumber = 1;

    private RadioGroup rg_group;
    private ViewPager vp_shop;

    private List<ShopGoodsListBean> mGoodsList = new ArrayList<>();

    @Override
    protected int setContentView() {
        return R.layout.activity_shopping_mall;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A limit of 2 keeps all three pages alive from any page, so each page keeps its state
        // when switching.
        vp_shop.setOffscreenPageLimit(2);
        // Checking the third button after the adapter is set goes through onCheckedChanged, which
        // moves the pager to page 2.
        vp_shop.setAdapter(new MyShopViewPagerAdapter(getSupportFragmentManager()));
        // to_page = page_shop_order opens the orders page
        if (RouteUtil.PAGE_SHOP_ORDER.equals(getIntent().getStringExtra(RouteUtil.BUNDLE_PAGE))) {
            ((RadioButton) rg_group.getChildAt(2)).setChecked(true);
        }
    }

    @Override
    protected void findViews() {
        rg_group = findViewById(R.id.rg_group);
        vp_shop = findViewById(R.id.vp_shop);
    }

    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);
        // Relies on the group's child at each index being the button for that page.
        vp_shop.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_group.getChildAt(position)).setChecked(true);
            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_shop_home:
                vp_shop.setCurrentItem(0);
                break;
            case R.id.rb_shop_car:
                vp_shop.setCurrentItem(1);
                break;
            case R.id.rb_shop_order:
                vp_shop.setCurrentItem(2);
                break;
        }
    }

    public List<ShopGoodsListBean> getGoodsList() {
        // Returns the live list, so callers edit the cart directly.
        return mGoodsList;
    }

    /**
     * Goods already in the cart get one more (up to maxNumber); other goods join the cart.
     */
    public void addGoods(ShopGoodsListBean bean) {
        ShopGoodsListBean held = null;
        // The loop runs to the end, so with repeated ids the last match is used; addGoods itself
        // never adds a second entry for an id.
        for (ShopGoodsListBean goods : mGoodsList) {
            if (TextUtils.equals(goods.goods_id, bean.goods_id)) {
                held = goods;
            }
        }
        if (held == null) {
            // A new item joins as the bean itself, keeping whatever number it carries.
            mGoodsList.add(bean);
        } else if (held.number < maxNumber) {
            held.number++;
        }
        ToastUtil.showToast(mContext, "已加入购物车");
    }

    public void deleteGoods(String goodsId) {
        Iterator<ShopGoodsListBean> iterator = mGoodsList.iterator();
        // Removing through the iterator avoids ConcurrentModificationException and drops every
        // entry with the id; an unknown id changes nothing.
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().goods_id, goodsId)) {
                iterator.remove();
            }
        }
    }
}
