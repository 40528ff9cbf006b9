/*
 * Runs the launch screen and hands off to MainActivity, forwarding any push payload under
 * "push_extras". A duplicate launcher start inside an existing task finishes at once. On first run
 * a privacy confirmation dialog must be accepted before anything else happens; later runs go
 * straight to doNextMove. doNextMove runs the first-run device id step, then getImageList starts a
 * countdown to MainActivity and requests a splash image alongside it. The isFinish flag is shared
 * by the timer callbacks and onDestroy so that navigation happens at most once.
 */
package com.galdavel.dinggou.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.MyApplication;
import com.galdavel.dinggou.module.home.view.PrivateConfirmDialog;
import com.galdavel.dinggou.utils.TimeCount;
import com.galdavel.dinggou.view.CirclePageIndicator;
import com.fenvolin.core.ActionCallbackListener;
import com.fenvolin.core.AppAction;
import com.fenvolin.model.DataUtils;
import com.fenvolin.model.ImageItemBean;
import com.fenvolin.model.PushMessage;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.ArrayList;
import java.util.List;

public class WelcomeActivity extends Activity implements View.OnClickListener {

    private ViewPager vp_welcome;
    private Button bt_welcome;
    private CirclePageIndicator cpi_indicator;
    private List<View> mViewList = new ArrayList<>();

    private long startTime;
    private TimeCount mTimeCount;
    private PushMessage message;

    private ImageView iv_image;
    private Handler mHandler = new Handler();
    private boolean isFinish;
    private AppAction appAction;
    private String imgUrl = "";
    private TextView tv_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Starting from the launcher icon while the task already has activities finishes here.
        // This brings back the existing task instead of showing the splash again. The return skips
        // all setup below.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER)
                        && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }

        // The push payload may be null. It is passed on unchanged to MainActivity.
        message = (PushMessage) getIntent().getSerializableExtra("push_extras");

        // requestWindowFeature has to precede setContentView, or the framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_welcome);
        findViews();
        setListensers();
        appAction = ((MyApplication) getApplication()).getAppAction();

        // On first run the dark background flag is set to true while the dialog is shown.
        // doNextMove's first-run branch later sets it back to false.
        if (!DataUtils.isWelcomeShowed(this)) {
            PrivateConfirmDialog dialog = new PrivateConfirmDialog(this, new PrivateConfirmDialog.PrivateConfirmListener() {
                @Override
                public void onConfirmListener() {
                    doNextMove();
                }
            });
            if (!dialog.isShowing()) {
                dialog.show();
            }

            DataUtils.setKDarkBgBg(this, true);
        } else {
            doNextMove();
        }

    }

    /**
     * Both the granted and denied outcomes continue with doNextMove. The permission is requested
     * only on API 23 and above when it is not yet held.
     */
    private void getAndPerMission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            AndPermission.with(this)
                    .runtime()
                    .permission(Manifest.permission.READ_PHONE_STATE)
                    .onGranted(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            DataUtils.setWelcomeShowed(WelcomeActivity.this, true);
                            getDeviceId_2();
                            doNextMove();
                        }
                    })
                    .onDenied(new Action<List<String>>() {
                        @Override
                        public void onAction(List<String> permissions) {
                            doNextMove();
                        }
                    })
                    .start();
            return;
        } else {
            doNextMove();
        }

    }

    /**
     * With an empty device id nothing happens and doNextMove is not called from here. With an id,
     * it is stored as the UUID, an access token is requested when the user is not logged in, and
     * doNextMove runs again.
     */
    public void getDeviceId_2() {
        String deviceId = DataUtils.getIMEI(this);
        Log.e("art", "welcome getDeviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            DataUtils.setUUID(this, deviceId);
            if (!DataUtils.isLogin(this)) {
                ((MyApplication) getApplication()).getAccessToken();
            }
            doNextMove();
        }
    }

    /**
     * Trace of a first run with a device id: the flag is set, getDeviceId_2 calls back here, and
     * the branch is skipped, so getImageList starts timer A. Control then returns, the dark flag
     * is cleared, and getImageList runs again, which replaces A with timer B and sends a second
     * image request.
     */
    private void doNextMove() {
        if (!DataUtils.isWelcomeShowed(this)) {
            // mark as shown first so that getDeviceId_2 calling back here does not recurse
            DataUtils.setWelcomeShowed(this, true);
            getDeviceId_2();
            DataUtils.setKDarkBgBg(this, false);
        }

        getImageList();
    }

    private void getImageList() {
        // The countdown starts before the request, so navigation never waits for the network. An
        // empty list makes get(0) throw, and the catch ignores it.
        gotoMain();
        appAction.getImageList("static_img_list1",
                new ActionCallbackListener<List<ImageItemBean>>() {
                    @Override
                    public void onSuccess(List<ImageItemBean> data) {
                        try {
                            imgUrl = data.get(0).getImg();
                            com.bumptech.glide.Glide.with(WelcomeActivity.this).load(imgUrl).apply(MyApplication.mImageOptions).into(iv_image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String message, String code) {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Setting isFinish first makes any pending timer onFinish a no-op. imgUrl is still "" if
        // no image arrived.
        isFinish = true;
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
        try {
            iv_image.setImageResource(R.color.transparent);
            appAction.removeImage(imgUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    private void gotoMain() {
        // Cancelling the earlier timer means only one countdown is live when gotoMain is called
        // more than once.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        mTimeCount = new TimeCount(3000, 50) {
            @Override
            public void onTick(long millisUntilFinished) {

                // onTick ends early by calling onFinish itself once the 2000 ms test holds and
                // isInitData is true. Otherwise navigation waits for the timer's own onFinish.
                if (System.currentTimeMillis() - startTime >= 2000 && isInitData()) {
                    onFinish();
                }
            }

            @Override
            public void onFinish() {
                // onFinish can be reached from onTick and from the timer's end. Only the first
                // call that finds isFinish false navigates.
                if (!isFinish) {
                    isFinish = true;
                    Intent intent = new Intent(WelcomeActivity.this,
                            MainActivity.class);
                    intent.putExtra("push_extras", message);
                    startActivity(intent);
                    finish();
                    finishTimeCount();
                }
            }
        };
        mTimeCount.start();
    }

    /**
     * Data counts as ready only when the application reports that neither its group list nor its
     * app list is empty.
     */
    private boolean isInitData() {
        MyApplication app = (MyApplication) getApplication();
        return !app.isGroupEmpty() && !app.isAppEmpty();
    }

    protected void findViews() {
        vp_welcome = (ViewPager) findViewById(R.id.vp_welcome);
        cpi_indicator = (CirclePageIndicator) findViewById(R.id.cpi_indicator);
        iv_image = (ImageView) findViewById(R.id.iv_image);
    }

    protected void setListensers() {
    }

    @Override
    public void onClick(View v) {
        // Unlike the timer path, this opens MainActivity with "reg" set to true and does not
        // forward the push payload.
        DataUtils.setWelcomeShowed(this, true);
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("reg", true);
        startActivity(intent);
        finish();
    }

}
