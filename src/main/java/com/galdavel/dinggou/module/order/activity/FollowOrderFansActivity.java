/*
 * Hosts two order-following list fragments in one container and swaps between them from a radio
 * group. onCreate builds both fragments, fills the array that switchFragment indexes, and puts the
 * first one in the container. The checked-change callback then maps each of the two radio buttons
 * to an index. switchFragment uses lastIndex to hide whatever was visible, then adds or shows the
 * chosen fragment without recreating either.
 */
package com.galdavel.dinggou.module.order.activity;

import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.base.BaseActivity;
import com.galdavel.dinggou.module.order.fragment.FollowOrderFansFragment;
import com.galdavel.dinggou.module.order.fragment.FollowOrderFollowFragment;

/**
 * 跟单=》我的跟单
 */
public class FollowOrderFansActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private RadioGroup rg_group;
    private FollowOrderFollowFragment mFollowFragment;
    private FollowOrderFansFragment mFansFragment;
    private Fragment[] fragments;
    private int lastIndex;
    private int currentIndex;

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        mFollowFragment = new FollowOrderFollowFragment();
        mFansFragment = new FollowOrderFansFragment();
        // Array order fixes the index contract: 0 is the follow fragment and 1 is the fans
        // fragment.
        fragments = new Fragment[]{mFollowFragment, mFansFragment};
        // Index 0 starts in the container, which matches lastIndex's default of 0, so the first
        // switch hides the right fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_money_container, mFollowFragment).commitAllowingStateLoss();
    }

    @Override
    protected void findViews() {
        rg_group = findViewById(R.id.rg_group);
    }

    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_money_record_layout;
    }

    @Override
    public void onCheckedChanged( RadioGroup group, int checkedId ) {
        switch (checkedId) {
            case R.id.rb_recharge_record:
                switchFragment(0);
                break;
            case R.id.rb_withdraw_record:
                switchFragment(1);
                break;
            default:
                break;
        }
    }

    public void switchFragment( int index ) {
        currentIndex = index;
        // A fragment is added only the first time it is chosen; after that it is only shown, so it
        // keeps its state. Example: picking index 1 first adds the fans fragment and hides index
        // 0.
        if (!fragments[index].isAdded()) {
            getSupportFragmentManager().beginTransaction().hide(fragments[lastIndex]).add(R.id.fl_money_container, fragments[index]).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().hide(fragments[lastIndex]).show(fragments[index]).commitAllowingStateLoss();
        }
        // Recorded only after the transaction is built, so the hide above still targets the
        // previously visible fragment.
        lastIndex = index;
    }

}
