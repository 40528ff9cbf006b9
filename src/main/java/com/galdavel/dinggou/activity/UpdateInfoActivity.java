/*
 * Shows the user's avatar and nickname from stored data and routes taps to the screens that edit
 * each one. The data is reloaded in onResume rather than onCreate, so changes saved on those
 * screens appear when the user comes back. The hardware back key and the title bar's left button
 * both go through backPress.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.utils.RouteUtil;
import com.galdavel.dinggou.view.TitleBar;
import com.fenvolin.model.DataUtils;

/*
 *          修改个人信息页面
 *
 * */
public class UpdateInfoActivity extends BaseActivity implements View.OnClickListener, TitleBar.TitleBarListener {
    TitleBar tb_title;
    RelativeLayout rl_bbs_header, rl_bbs_name;
    ImageView iv_header;
    TextView tv_user_name;
    private String mNickName;
    private boolean mUpdated;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Reads the nickname and the avatar source from stored user data; Glide loads the image into
     * the header view.
     */
    private void initData() {
        mNickName = DataUtils.getNickName(mContext);
        tv_user_name.setText(mNickName);
        Glide.with(mContext).load(DataUtils.getHeader(mContext)).into(iv_header);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_bbs_update_userinfo;
    }

    @Override
    protected void findViews() {
        tb_title = findViewById(R.id.tb_title);
        rl_bbs_header = findViewById(R.id.rl_bbs_header);
        rl_bbs_name = findViewById(R.id.rl_bbs_name);
        iv_header = findViewById(R.id.img_header);
        tv_user_name = findViewById(R.id.tv_user_name);
    }

    @Override
    protected void setListeners() {
        tb_title.setTitleBarListener(this);
        rl_bbs_header.setOnClickListener(this);
        rl_bbs_name.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_bbs_header:
                RouteUtil.toUpdateHeaderActivity(this);
                break;
            case R.id.rl_bbs_name:
                RouteUtil.toUpdateUserNameActivity(this);
                break;
        }
    }

    /**
     * Consumes the back key and leaves through backPress instead of the default handling; other
     * keys go to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            backPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Single exit path shared by the back key and the title bar's left button.
     */
    private void backPress() {
        backActivity();
    }

    @Override
    public void onLeftClick() {
        backPress();
    }

    @Override
    public boolean onClickBack() {
        return false;
    }

    @Override
    public void onRightClick() {

    }
}
