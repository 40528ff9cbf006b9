/*
 * A two-button screen where verify hands its result back through setResult and cancel just leaves.
 * findViews must run before setListeners, which uses the buttons it finds.
 */
package com.galdavel.dinggou.module.txLive;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.utils.RouteUtil;

/**
 * Stand-in for the face verification screen (a camera and identity service that is not rebuilt
 * here). RouteUtil.toFaceVerifyActivity starts it for a result with the extras "name" and "cert",
 * after the session data was stored in MyApplication.LIVE_*. Only the user's tap on the verify
 * button ends it with RESULT_OK, "live_result_success" true and "live_result" (sent on as
 * check_rest) set to the order number of that session; cancel and back return no data, which the
 * callers ignore.
 */
public class FaceVerifyDemoActivity extends BaseActivity implements View.OnClickListener {

    private Button bt_verify;
    private Button bt_cancel;

    @Override
    protected int setContentView() {
        return R.layout.activity_face_verify;
    }

    @Override
    protected void findViews() {
        bt_verify = findViewById(R.id.bt_verify);
        bt_cancel = findViewById(R.id.bt_cancel);
    }

    @Override
    protected void setListeners() {
        bt_verify.setOnClickListener(this);
        bt_cancel.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_verify:
                // The result is set before backActivity so it is in place when the screen closes;
                // the order number is read from MyApplication at tap time, not from this screen's
                // own intent.
                Intent intent = new Intent();
                intent.putExtra(RouteUtil.BUNDLE_LIVE_RESULT, MyApplication.LIVE_ORDER_NO);
                intent.putExtra(RouteUtil.BUNDLE_LIVE_IS_SUCCESS, true);
                setResult(RESULT_OK, intent);
                backActivity();
                break;
            case R.id.bt_cancel:
                // There is no setResult here, so the caller gets the default RESULT_CANCELED with
                // no intent.
                backActivity();
                break;
        }
    }
}
