/*
 * Binds fourteen text labels from the same order-info layout that OrderDetailActivity uses.
 * Nothing in this class fills those labels with data or registers click listeners, and the class
 * is package-private, so only classes in this package can refer to it directly.
 */
package com.galdavel.dinggou.module.order.activity;

import android.widget.TextView;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;

/**
 * 订单详情
 */

class OrderInfoActivity extends BaseActivity {

    TextView tv_label_01;
    TextView tv_label_02;
    TextView tv_label_03;
    TextView tv_label_04;
    TextView tv_label_05;
    TextView tv_label_06;
    TextView tv_label_07;
    TextView tv_label_08;
    TextView tv_label_09;
    TextView tv_label_10;
    TextView tv_label_11;
    TextView tv_label_12;
    TextView tv_label_13;
    TextView tv_label_14;

    @Override
    protected int setContentView() {
        return R.layout.activity_order_info;
    }

    @Override
    protected void findViews() {
        tv_label_01 = (TextView) findViewById(R.id.tv_label_01);
        tv_label_02 = (TextView) findViewById(R.id.tv_label_02);
        tv_label_03 = (TextView) findViewById(R.id.tv_label_03);
        tv_label_04 = (TextView) findViewById(R.id.tv_label_04);
        tv_label_05 = (TextView) findViewById(R.id.tv_label_05);
        tv_label_06 = (TextView) findViewById(R.id.tv_label_06);
        tv_label_07 = (TextView) findViewById(R.id.tv_label_07);
        tv_label_08 = (TextView) findViewById(R.id.tv_label_08);
        tv_label_09 = (TextView) findViewById(R.id.tv_label_09);
        tv_label_10 = (TextView) findViewById(R.id.tv_label_10);
        tv_label_11 = (TextView) findViewById(R.id.tv_label_11);
        tv_label_12 = (TextView) findViewById(R.id.tv_label_12);
        tv_label_13 = (TextView) findViewById(R.id.tv_label_13);
        tv_label_14 = (TextView) findViewById(R.id.tv_label_14);
    }

    /**
     * Left empty, so the views bound in findViews react to no input; any interaction would have to
     * be added here.
     */
    @Override
    protected void setListeners() {

    }

}
