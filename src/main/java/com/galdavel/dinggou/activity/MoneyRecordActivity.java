/*
 * Hosts the recharge and withdrawal record lists as two fragments in one container, switched by a
 * radio group. The recharge fragment is placed first. switchFragment then hides the last shown
 * fragment and adds or shows the chosen one, so each fragment is created once and kept. An intent
 * extra can open the screen on the withdrawal tab.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.fragment.child.RechargeRecordFragment;
import com.galdavel.dinggou.fragment.child.WithDrawRecordFragment;

/**
 * 充值与提现记录页面
 */

public class MoneyRecordActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_group;

    private int currentIndex;//当前fragment的索引
    /**
     * Must name the fragment that is currently visible, because switchFragment hides it. It starts
     * at 0 to match the initial recharge fragment.
     */
    private int lastIndex;//上一个fragment的索引
    private Fragment[] fragments;//fragment数组

    private RechargeRecordFragment mRechargeFragment;
    private WithDrawRecordFragment mWithDrawFragment;


    private int mIndex;

    @Override
    protected int setContentView() {
        return R.layout.activity_money_record_layout;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tab index from the caller. A value of 0, or no extra, keeps the recharge tab.
        mIndex = getIntent().getIntExtra("money_record_type", 0);
        mRechargeFragment = new RechargeRecordFragment();
        mWithDrawFragment = new WithDrawRecordFragment();
        fragments = new Fragment[]{mRechargeFragment, mWithDrawFragment};

        // Recharge is always shown first, which is why lastIndex starts at 0.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_money_container, mRechargeFragment).commitAllowingStateLoss();
        // A nonzero index clicks that button, which triggers onCheckedChanged. For example, 1
        // hides recharge and adds the withdrawal fragment. The child at mIndex must be a
        // RadioButton.
        if (mIndex != 0) {
            ((RadioButton) rg_group.getChildAt(mIndex)).performClick();
        }
    }

    @Override
    protected void findViews() {
        rg_group = (RadioGroup) findViewById(R.id.rg_group);
    }

    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rb_recharge_record:
                switchFragment(0);
                break;
            case R.id.rb_withdraw_record:
                switchFragment(1);
                break;
        }
    }


    public void switchFragment(int index) {
        currentIndex = index;
        // Adding only on first use keeps one instance per fragment, and later switches just hide
        // and show.
        if (!fragments[index].isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragments[lastIndex]).add(R.id.fl_money_container, fragments[currentIndex]).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(fragments[lastIndex]).show(fragments[currentIndex]).commitAllowingStateLoss();
        }
        // Recorded after the commit so the next switch hides this fragment.
        lastIndex = currentIndex;
    }


}
