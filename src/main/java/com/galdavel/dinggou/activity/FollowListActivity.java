/*
 * Shows three follow-related tabs in a ViewPager, with a RadioGroup of tab buttons kept in step
 * both ways. Picking a button moves the pager to its page, and swiping checks the matching button.
 * The pages come from FollowViewpagerAdapter.
 */
package com.galdavel.dinggou.activity;

import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.galdavel.dinggou.R;
import com.galdavel.dinggou.adapter.FollowViewpagerAdapter;
import com.galdavel.dinggou.base.BaseActivity;

/**
 *  关注列表
 */
public class FollowListActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    private RadioGroup rg_group;
    private ViewPager vp_pager;

    @Override
    protected int setContentView() {
        return R.layout.activity_follow_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FollowViewpagerAdapter adapter = new FollowViewpagerAdapter(getSupportFragmentManager());
        vp_pager.setAdapter(adapter);
        // With three pages, a limit of 2 keeps both of the other pages loaded, so switching tabs
        // never recreates them.
        vp_pager.setOffscreenPageLimit(2);
        // Starts on the first page without the scroll animation.
        vp_pager.setCurrentItem(0, false);


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void findViews() {
        rg_group = findViewById(R.id.rg_group);
        vp_pager = findViewById(R.id.vp_pager);
    }

    @Override
    protected void setListeners() {
        rg_group.setOnCheckedChangeListener(this);
        vp_pager.addOnPageChangeListener(this);
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Assumes the radio buttons are rg_group's children in page order. Checking one fires
        // onCheckedChanged, which asks for the page already shown.
        RadioButton radioButton = (RadioButton) rg_group.getChildAt(position);
        radioButton.setChecked(true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int id) {
        // Maps each button id to a page index (0, 1, 2); any other id leaves the pager where it
        // is.
        if (id == R.id.rb_my_follow) {
            vp_pager.setCurrentItem(0,true);
        } else if (id == R.id.rb_follow_me) {
            vp_pager.setCurrentItem(1,true);
        } else if (id == R.id.rb_receive_gift) {
            vp_pager.setCurrentItem(2,true);
        }
    }
}
