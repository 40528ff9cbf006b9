/*
 * Daily sign-in dialog that loads the sign-in calendar each time it starts and signs the user in
 * automatically while today is still open. onStart calls getSignList, which fills the grid adapter
 * and then either calls postSign or renders the description. A successful postSign fetches the
 * list again so the grid and the text show the new state. mBean holds the latest list for
 * showTextDesc, and view_top closes the dialog when it is cancelable.
 */
package com.galdavel.dinggou.module.my.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.task.adapter.SignAdapter;
import com.galdavel.dinggou.utils.ToastUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.galdavel.dinggou.view.MyGridView;
import com.fenvolin.core.ActionLogoutCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.SignBean;
import com.fenvolin.model.SignListBean;
import com.fenvolin.model.SignPostBean;
import com.fenvolin.model.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到弹框
 */
public class SignDialog extends MyDialog implements View.OnClickListener {
    private View rootView;
    private MyGridView gv_sign;
    private TextView tv_describe;
    private AppAction mAppAction;
    private SignAdapter mSignAdapter;
    private List<SignBean> mSignList;
    private View view_top;
    private SignListBean mBean;

    public SignDialog(Context context, boolean isCancel, int gravity) {
        super(context, isCancel, gravity);

        this.mContext = context;
        Window window = getWindow();
        if (window != null) {
            // getWindow may return null, so the slide animation style is applied only when a
            // window exists.
            window.setWindowAnimations(R.style.dialogTranslateAnim);
        }
        rootView = LayoutInflater.from(mContext).inflate(R.layout.dialog_sign, null);
        setContentView(rootView);
        findViews(rootView);
        // The application context must be MyApplication or this cast throws.
        mAppAction = ((MyApplication) mContext.getApplicationContext()).getAppAction();
        initData();
    }

    private void initData() {
        // The adapter starts with an empty list and later receives bean.day through setDataSource.
        mSignList = new ArrayList<>();
        mSignAdapter = new SignAdapter(mContext, mSignList);
        gv_sign.setAdapter(mSignAdapter);
        // Initial text shown before the list arrives; showTextDesc may replace it later.
        Utils.setHtmlText(tv_describe, "天天签到 送<font color=\"#EA484D\">代金券</font>");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so reopening the dialog fetches the list again and may trigger
        // another sign-in.
        getSignList();
    }

    private void findViews(View rootView) {
        gv_sign = (MyGridView) rootView.findViewById(R.id.gv_sign);
        tv_describe = (TextView) rootView.findViewById(R.id.tv_describe);
        view_top = rootView.findViewById(R.id.view_top);
        view_top.setOnClickListener(this);
    }

    private void getSignList() {
        mAppAction.getSignList(new ActionLogoutCallbackListener<SignListBean>() {
            @Override
            public void onSuccess(SignListBean bean) {
                // A null bean or a null day list is ignored, leaving mBean, the grid and the text
                // as they were.
                if (bean != null && bean.day != null) {
                    mBean = bean;
                    mSignAdapter.setDataSource(bean.day);
                    // Sign-in is attempted only while it is open and today is unchecked; otherwise
                    // the text is rendered straight away. Because postSign fetches the list again,
                    // this fetch-and-sign cycle repeats for as long as the server still reports
                    // today as unchecked.
                    if (bean.setting.open && !bean.setting.day_is_checked) {
                        postSign();
                    } else {
                        showTextDesc();
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String errorCode, String msg) {
                ToastUtil.showToast(mContext, "请登录后再试");
            }
        });
    }


    private void postSign() {
        mAppAction.postSign(new ActionLogoutCallbackListener<SignPostBean>() {
            @Override
            public void onSuccess(SignPostBean bean) {
                // Fetches the list again instead of using bean, so the grid and the description
                // come from the updated list.
                getSignList();
            }

            @Override
            public void onFailure(String errorCode, String msg) {
                // A failed sign-in triggers no new fetch, so the grid keeps the list loaded before
                // it and the description is not rendered.
                ToastUtil.showToast(mContext, msg);
            }

            @Override
            public void onLogout(String errorCode, String msg) {
                ToastUtil.showToast(mContext, "请登录后再试");
            }
        });
    }

    /**
     * 底部文字描述
     */
    private void showTextDesc() {
        // Nothing is rendered until a list with at least one day has loaded; until then the
        // earlier text stays.
        if (mBean != null && mBean.day.size() > 0) {
            StringBuilder sb = new StringBuilder();
            if (mBean.setting.open) {
                /*签到开启时*/
                if (mBean.setting.day_is_checked) {
                    /*今日签到 奖励已领取*/
                    sb.append("今日已签到，获得");
                    // Highlights the text before "积分", or before "元" for coupons. If neither
                    // marker is present, the whole text is highlighted.
                    String goodName = mBean.setting.day_sign_goods;
                    if (goodName.contains("积分")) {
                        /*积分奖励文本处理*/
                        int index = goodName.indexOf("积分");
                        sb.append("<font color=\"#EA484D\">").append(goodName,0,index).append("</font>");
                        sb.append(goodName.substring(index));
                    } else {
                        /*优惠券奖励文本处理*/
                        int index = goodName.indexOf("元");
                        // For example, "5元券" gives index 1, so "5" is highlighted. With no "元"
                        // present, index becomes the length and the trailing substring is empty.
                        if (index < 0) index = goodName.length();
                        sb.append("<font color=\"#EA484D\">").append(goodName,0,index).append("</font>");
                        sb.append(goodName.substring(index));
                    }
                } else {
                    // Only the last day of the list is checked. If it is unchecked, sb stays empty
                    // and an empty string is passed to setHtmlText.
                    if (mBean.day.get(mBean.day.size() - 1).checked) {
                        /*签到满签 文案提示*/
                        sb.append("恭喜您本月已签满");
                    }
                }
            } else {
                /*签到关闭时*/
                sb.append("非订购日不能签到");
            }
            Utils.setHtmlText(tv_describe, sb.toString());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The top area closes the dialog only when it was created cancelable.
            case R.id.view_top:
                if (isCancelAble)
                    dismiss();
                break;
        }
    }
}
