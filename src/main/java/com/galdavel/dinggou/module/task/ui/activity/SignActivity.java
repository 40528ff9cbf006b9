/*
 * Shows the monthly sign-in grid and signs the user in for the day on their behalf when signing is
 * open. Each onResume fetches the sign list; if signing is open and today is not yet checked,
 * postSign is sent and, on success, the list is fetched again; otherwise showTextDesc fills the
 * summary text from mBean. The last valid response is kept in mBean and also feeds the grid
 * adapter.
 */
package com.galdavel.dinggou.module.task.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.task.adapter.SignAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.CustomTextView;
import com.galdavel.dinggou.view.MyGridView;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.model.SignBean;
import com.fenvolin.model.SignListBean;
import com.fenvolin.model.SignPostBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到activity类
 */
public class SignActivity extends BaseActivity {
    private MyGridView gv_sign;
    /**
     * Backing list handed to the adapter when it is created; later data arrives through
     * setDataSource.
     */
    private List<SignBean> mSignList;
    private SignAdapter mSignAdapter;
    private TextView tv_desc_start;
    private CustomTextView tv_goods_number;
    private TextView tv_desc_end;
    /**
     * Latest sign list whose day list was non-null; read by showTextDesc.
     */
    private SignListBean mBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();
    }

    private void initData() {
        mSignList = new ArrayList<>();
        // The adapter is attached empty, before any data arrives, so gv_sign must already be
        // assigned by findViews.
        mSignAdapter = new SignAdapter(this, mSignList);
        gv_sign.setAdapter(mSignAdapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is fetched again on every resume, so the grid and text are refreshed each time
        // the screen comes back, and this is the only place the sign flow starts.
        getSignList();
    }

    private void getSignList() {
        mAppAction.getSignList(new ActionLogoutCallbackListener<SignListBean>() {
            @Override
            public void onSuccess(SignListBean signListBean) {
                // A null response or a null day list is ignored, so mBean, the grid and the text
                // stay as they were.
                if (signListBean != null && signListBean.day != null) {
                    mBean = signListBean;
                    mSignAdapter.setDataSource(signListBean.day);
                    // Signs only when signing is open and today is unchecked; after postSign
                    // succeeds, the next fetch comes back through this same check.
                    if (signListBean.setting.open && !signListBean.setting.day_is_checked) {
                        postSign();
                    } else {
                        showTextDesc();
                    }
                }
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(SignActivity.this, message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                onLogoutStatus();
            }
        });
    }

    private void postSign() {
        mAppAction.postSign(new ActionLogoutCallbackListener<SignPostBean>() {
            @Override
            public void onSuccess(SignPostBean signPostBean) {
                // Fetches the list again instead of using the post result, so the grid and text
                // are rebuilt from the server's copy of the month.
                getSignList();
            }

            @Override
            public void onFailure(String errorEvent, String message) {
                ToastUtil.showToast(mContext, message);
            }

            @Override
            public void onLogout(String errorEvent, String message) {
                onLogoutStatus();
            }
        });
    }

    private void showTextDesc() {
        // Three outcomes: signed today shows the reward; open but unsigned shows the
        // month-complete text only when the last day entry is checked; closed shows the
        // cannot-sign text.
        if (mBean != null && mBean.day.size() > 0) {
            if (mBean.setting.open) {
                if (mBean.setting.day_is_checked) {
                    tv_desc_start.setText("今日已签到，获得");
                    // Splits a reward string at its unit, for example "10积分" into " 10 " and "积分".
                    // Strings without "积分" are split at "元", and strings with neither unit are
                    // shown whole as the number.
                    String goodsNumber = mBean.setting.day_sign_goods;
                    if(goodsNumber.contains("积分")){
                        // indexOf gives the first position of the unit, for example 2 for "10积分",
                        // so the number part is "10".
                        int index = goodsNumber.indexOf("积分");
                        tv_goods_number.setText(" "+goodsNumber.substring(0,index)+" ");
                        tv_desc_end.setText(goodsNumber.substring(index,goodsNumber.length()));
                    }else {
                        int index = goodsNumber.indexOf("元");
                        if (index < 0) index = goodsNumber.length();
                        tv_goods_number.setText(" "+goodsNumber.substring(0,index)+" ");
                        tv_desc_end.setText(goodsNumber.substring(index,goodsNumber.length()));
                    }
                    tv_desc_start.setVisibility(View.VISIBLE);
                    tv_goods_number.setVisibility(View.VISIBLE);
                    tv_desc_end.setVisibility(View.VISIBLE);
                } else {
                    // The last entry of day is taken as the month's final day; if it is checked,
                    // the month is full and the reward views are hidden.
                    SignBean signBean = mBean.day.get(mBean.day.size() - 1);
                    if (signBean.checked) {
                        tv_desc_start.setText("恭喜您本月已签满");
                        tv_desc_start.setVisibility(View.VISIBLE);
                        tv_goods_number.setVisibility(View.GONE);
                        tv_desc_end.setVisibility(View.GONE);
                    }
                }
            } else {
                tv_desc_start.setText("非订购日不能签到");
                tv_desc_start.setVisibility(View.VISIBLE);
                tv_goods_number.setVisibility(View.GONE);
                tv_desc_end.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void findViews() {
        gv_sign = (MyGridView) findViewById(R.id.gv_sign);
        tv_desc_start = (TextView) findViewById(R.id.tv_desc_start);
        tv_goods_number = (CustomTextView) findViewById(R.id.tv_goods_number);
        tv_desc_end = (TextView) findViewById(R.id.tv_desc_end);
    }

    /**
     * No listeners are registered, so the grid and text change only through the fetches started in
     * onResume.
     */
    @Override
    protected void setListeners() {

    }

    @Override
    protected int setContentView() {
        return R.layout.activity_sign_in;
    }
}
