/*
 * Shows a consent dialog with four tappable texts, all routed through one onClick. The two link
 * texts each look up a URL from the shared AppAction by a fixed id and open WebViewActivity with
 * it. Cancel dismisses the dialog and then ends the app's own process. Confirm dismisses the
 * dialog and then calls the listener passed to the constructor.
 */
package com.galdavel.dinggou.module.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.activity.WebViewActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.core.AppAction;

public class PrivateConfirmDialog extends MyDialog implements View.OnClickListener{
    private View rootView;
    private PrivateConfirmListener mListener;
    private TextView tv_user_url, tv_private_url,tv_cancel, tv_confirm;
    protected AppAction mAppAction;
    /**
     * Shortcut for a dialog that cannot be cancelled and sits centered.
     */
    public PrivateConfirmDialog(Context context, PrivateConfirmListener listener) {
        this(context,false,Gravity.CENTER,listener);
    }

    /**
     * The listener must not be null, because confirm calls it without a check; the four click
     * listeners are attached only after the layout is inflated and set as content.
     */
    public PrivateConfirmDialog(Context context, boolean isCancelAble, int gravity, PrivateConfirmListener listener) {
        super(context,isCancelAble,gravity);
        mListener = listener;
        mAppAction = MyApplication.getApplication().getAppAction();
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_private,null);
        setContentView(rootView);
        tv_user_url = rootView.findViewById(R.id.tv_user_url);
        tv_private_url = rootView.findViewById(R.id.tv_private_url);
        tv_cancel = rootView.findViewById(R.id.tv_cancel);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_user_url.setOnClickListener(this);
        tv_private_url.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the tapped view's id; a tap on any other view in the layout does nothing.
        switch (view.getId()){
            case R.id.tv_user_url:
                Bundle bundle = new Bundle();
                // The URL is fetched from AppAction at tap time, not cached, so it reflects
                // whatever AppAction returns then.
                bundle.putString("url", mAppAction.getUrlByNewId("21511"));
                gotoActivity(mContext, WebViewActivity.class, bundle);
                break;
            case R.id.tv_private_url:
                Bundle bundle1 = new Bundle();
                bundle1.putString("url", mAppAction.getUrlByNewId("21510"));
                gotoActivity(mContext, WebViewActivity.class, bundle1);
                break;
            case R.id.tv_cancel:
                dismiss();
                //点击取消按钮 关闭应用
                android.os.Process.killProcess(android.os.Process.myPid());
                break;
            case R.id.tv_confirm:
                // The dialog closes before the listener runs, so the callback is not made while
                // this dialog is still showing.
                dismiss();
                mListener.onConfirmListener();
                break;
        }
    }


    /**
     * Extras are attached only when non-null; the context is cast to Activity for the slide
     * transition, so a non-Activity context throws ClassCastException after the activity has
     * already been started.
     */
    public  void  gotoActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context,cls);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.not_exit_push_left_out);
    }

    public  interface PrivateConfirmListener {
        void onConfirmListener();
    }
}
