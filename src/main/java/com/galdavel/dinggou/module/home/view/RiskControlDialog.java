/*
 * Shows a non-cancellable notice whose text comes from a locally stored RiskMessage. Its only
 * button opens customer service through CustomerUtil and then closes the dialog.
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
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.CustomerUtil;
import com.galdavel.dinggou.view.MyDialog;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.RiskMessage;

public class RiskControlDialog extends MyDialog implements View.OnClickListener{
    private View rootView;
    private TextView tv_confirm,tv_content;
    /**
     * Initialized where it is declared, so it is set before either constructor body runs.
     */
    protected AppAction mAppAction = MyApplication.getApplication().getAppAction();
    public RiskControlDialog(Context context) {
        this(context,false,Gravity.CENTER);
    }

    public RiskControlDialog(Context context, boolean isCancelAble, int gravity) {
        super(context,isCancelAble,gravity);
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_risk_control_new,null);
        setContentView(rootView);
        tv_confirm = rootView.findViewById(R.id.tv_confirm);
        tv_content = rootView.findViewById(R.id.tv_content);
        tv_confirm.setOnClickListener(this);
        // If no RiskMessage is stored, tv_content keeps whatever text the layout defines.
        RiskMessage riskMessage = DataUtils.getRiskMessage(mContext);
        if (riskMessage!=null)
            tv_content.setText(riskMessage.content);
    }

    @Override
    public void onClick(View view) {
        // Only the confirm button is wired; customer service is started first and the dialog is
        // dismissed afterwards.
        switch (view.getId()){
            case R.id.tv_confirm:
                CustomerUtil.customerService(mContext);
                dismiss();
                break;
        }
    }

    /**
     * Extras are added only when non-null; the context must be an Activity, because it is cast for
     * the transition after startActivity.
     */
    public  void  gotoActivity(Context context, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(context,cls);
        if (extras != null) intent.putExtras(extras);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_right_in, R.anim.not_exit_push_left_out);
    }
}
