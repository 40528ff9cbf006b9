/*
 * Supplies a ViewPager with three fragments created once in the constructor (shopping home, cart
 * and order list), served by position. It also remembers the tag FragmentPagerAdapter gives each
 * page, so a caller can fetch the live fragment from the FragmentManager. instantiateItem records
 * the tag before delegating, so getFragmentByTag only finds pages the pager has already
 * instantiated.
 */
package com.galdavel.dinggou.module.order.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdavel.dinggou.module.order.fragment.ShoppingCarFragment;
import com.galdavel.dinggou.module.order.fragment.ShoppingHomeFragment;
import com.galdavel.dinggou.module.order.fragment.ShoppingOrderListFragment;

import java.util.ArrayList;

/**
 * Function：ViewPager适配器
 */
public class MyShopViewPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Maps position to fragment tag. It is filled lazily by instantiateItem and stays empty until
     * the pager first builds a page.
     */
    private SparseArray<String> tags = new SparseArray<>();

    public MyShopViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;

        fragments = new ArrayList<>();
        fragments.add(new ShoppingHomeFragment());
        fragments.add(new ShoppingCarFragment());
        fragments.add(new ShoppingOrderListFragment());
    }

    /**
     * A position never instantiated has no entry, so a null tag is passed to findFragmentByTag.
     */
    public Fragment getFragmentByTag(int key) {
        return fragmentManager.findFragmentByTag(tags.get(key));
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return this.fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String makeFragmentName = makeFragmentName(container.getId(), position);
        tags.put(position, makeFragmentName);
        return super.instantiateItem(container, position);
    }

    /**
     * Follows the default FragmentPagerAdapter tag form: container id 5 and index 1 give
     * "android:switcher:5:1".
     */
    private static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }
}
