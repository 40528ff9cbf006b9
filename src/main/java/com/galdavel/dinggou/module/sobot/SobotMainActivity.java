/*
 * Shows the activity_sobot_main layout through BaseActivity's setContentView hook. findViews and
 * setListeners are empty, so nothing on the screen is looked up or wired;
 * CustomerUtil.customerService opens it.
 */
package com.galdavel.dinggou.module.sobot;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;

/**
 * Stand-in for the online customer-service screen (an outside chat service that is not rebuilt
 * here). It shows a title and a line saying the service is not available; the "address" extra
 * that RouteUtil.toSobotMainActivity hands on has nowhere to go.
 */
public class SobotMainActivity extends BaseActivity {

    @Override
    protected int setContentView() {
        return R.layout.activity_sobot_main;
    }

    @Override
    protected void findViews() {

    }

    @Override
    protected void setListeners() {

    }
}
