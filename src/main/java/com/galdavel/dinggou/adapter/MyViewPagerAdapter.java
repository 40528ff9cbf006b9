/*
 * Supplies five fixed fragments to a ViewPager and records the tag each page's fragment gets in
 * the FragmentManager, so callers can fetch the live fragment at an index through
 * getFragmentByTag. The tag is recorded in instantiateItem before the superclass adds or finds the
 * fragment.
 */
package com.galdavel.dinggou.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdavel.dinggou.fragment.HomeFragment;
import com.galdavel.dinggou.fragment.MyFragment;
import com.galdavel.dinggou.fragment.TradeNewFragment;
import com.galdavel.dinggou.module.home.ui.fragment.WelfareFragment;
import com.galdavel.dinggou.module.order.fragment.OrderFragment;

import java.util.ArrayList;

public class MyViewPagerAdapter extends FragmentPagerAdapter {
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;
    private SparseArray<String> tags = new SparseArray<>();

    public MyViewPagerAdapter(FragmentManager fm) {
        super(fm);
        fragmentManager = fm;
        fragments = new ArrayList<>();
        fragments.add(new HomeFragment());
        fragments.add(new TradeNewFragment());
        fragments.add(new OrderFragment());
        fragments.add(new WelfareFragment());
        fragments.add(new MyFragment());
    }

    /**
     * Looks the fragment up in the manager rather than the list, because after the manager
     * restores its fragments the instance under a tag can differ from the one built in the
     * constructor; an index not yet instantiated has no stored tag.
     */
    public Fragment getFragmentByTag(int index) {
        String tag = tags.get(index);
        return fragmentManager.findFragmentByTag(tag);
    }


    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //按FragmentPagerAdapter的命名规则生成Fragment的tag,用SparseArray按位置存储
        String tag = makeFragmentName(container.getId(), position);
        tags.put(position, tag);
        return super.instantiateItem(container, position);
    }

    /**
     * Matches the name FragmentPagerAdapter gives its fragments while getItemId keeps its default
     * of returning the position: page 1 in a container with id 42 becomes "android:switcher:42:1".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }
}
