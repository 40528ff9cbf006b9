/*
 * Filters product-group, profit, shop-goods and guess-profit lists, and sets view visibility,
 * according to whether XAG access is open as reported by isXAGOpen. A single shared instance is
 * fetched through getInstance, and every change method checks isXAGOpen before touching its input.
 * Because isXAGOpen returns true, each of those methods returns the list it was given, and
 * setViewVisible always shows the view. When the closed path runs, three of the methods fill and
 * return one of the instance's own lists rather than a new one.
 */
package com.fenvolin.model;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class XAGModule {

    /**
     * Lazily created single instance shared by all callers of getInstance.
     */
    private static XAGModule xModule = null;
    /**
     * Overwritten by every getInstance call, so it holds the context of the most recent caller.
     */
    private static Context mContext;
    /**
     * These three lists are reused output buffers, each cleared at the start of its filtering
     * method, so a list returned by an earlier call changes when that method runs again.
     */
    private List<SellOrderInfoBean> mProfitList = new ArrayList<>();
    private List<ShopGoodsListBean> mShopGoodsList = new ArrayList<>();
    private List<GuessProfitBean> mGuessProfitList = new ArrayList<>();
    public static String SP_XAG_OPEN = "xag_open";
    public static final String GO_TO_REFRESH_XAG = "Jli_refresh_xag";//刷新

    private XAGModule(){
    }

    public static XAGModule getInstance(Context context){
        // Stored before the null check, so the context is replaced even when the instance already
        // exists.
        mContext = context;
        // Checked once without the lock and again inside it, so two threads racing here create
        // only one instance.
        if (xModule == null){
            synchronized (XAGModule.class){
                if (xModule == null){
                    xModule = new XAGModule();
                }
            }
        }
        return xModule;
    }


    /**
     * 未开通XAG时，从商品分组列表中移除品名含“银”的项
     */
    public List<ProGroupBean> changeProGroupList(List<ProGroupBean> list){
        if (list != null && list.size() > 0){
            if (!isXAGOpen()){//XAG资格未开通
                int pos = 0;
                // Scans the whole list and keeps only the index of the last name containing 银, so
                // a single entry is removed even when several match.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getPro_name().contains("银")){
                        pos = i;
                    }
                }
                list.remove(pos);
            }
        }
        return list;
    }

    /**
     * 未开通XAG时，过滤掉品名含“银”的项
     */
    public List<SellOrderInfoBean> changeProfitList(List<SellOrderInfoBean> list){
        if (list != null && list.size() > 0){
            if (!isXAGOpen()){//XAG资格未开通
                // Cleared first so that items from an earlier call do not carry over into this
                // result.
                mProfitList.clear();
                for (int i = 0; i < list.size(); i++) {
                    SellOrderInfoBean bean = list.get(i);
                    if (!bean.getPro_name().contains("银")){
                        mProfitList.add(bean);
                    }
                }
                return mProfitList;
            }
        }
        return list;
    }

    /**
     * 未开通XAG时，过滤掉代码含XAG的商品
     */
    public List<ShopGoodsListBean> changeShopGoodsList(List<ShopGoodsListBean> list){
        if (list != null && list.size() > 0){
            if (!isXAGOpen()){//XAG资格未开通
                mShopGoodsList.clear();
                for (int i = 0; i < list.size(); i++) {
                    ShopGoodsListBean bean = list.get(i);
                    if (!bean.pro_code.contains("XAG")){
                        mShopGoodsList.add(bean);
                    }
                }
                return mShopGoodsList;
            }
        }
        return list;
    }

    /**
     * 未开通XAG时，过滤掉代码含XAG的项
     */
    public List<GuessProfitBean> changeGuessProfitList(List<GuessProfitBean> list){
        if (list != null && list.size() > 0){
            if (!isXAGOpen()){//XAG资格未开通
                mGuessProfitList.clear();
                for (int i = 0; i < list.size(); i++) {
                    GuessProfitBean bean = list.get(i);
                    if (!bean.getPro_code().contains("XAG")){
                        mGuessProfitList.add(bean);
                    }
                }
                return mGuessProfitList;
            }
        }
        return list;
    }

    public void setOpenUserXAG(){
    }

    /**
     * XAG资格是否开通，当前始终为开通
     */
    public boolean isXAGOpen(){
        return true;
    }

    /**
     * 在有隐藏需要时，该View的显示和隐藏
     */
    public void setViewVisible(View view, int gone){
        // The gone argument is the visibility applied only when access is closed, for example
        // View.GONE or View.INVISIBLE; when access is open it is ignored.
        if (isXAGOpen()){
            view.setVisibility(View.VISIBLE);
        }else {
            view.setVisibility(gone);
        }
    }
}
