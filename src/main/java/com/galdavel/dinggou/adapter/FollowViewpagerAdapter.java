/*
 * A two-page FragmentPagerAdapter holding a MyFollowFragment and a FollowMeFragment, created once
 * in the constructor. instantiateItem records, for each position, the tag under which the fragment
 * is attached, so getFragmentByTag can later fetch the live instance from the FragmentManager.
 */
package com.galdavel.dinggou.adapter;

import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.galdavel.dinggou.fragment.FollowMeFragment;
import com.galdavel.dinggou.fragment.MyFollowFragment;

import java.util.ArrayList;

public class FollowViewpagerAdapter extends FragmentPagerAdapter {
	private FragmentManager fragmentManager;
	private ArrayList<Fragment> fragments;
    private SparseArray<String> tags = new SparseArray<>();
	public FollowViewpagerAdapter(FragmentManager fm) {
		super(fm);

		fragmentManager = fm;
		fragments = new ArrayList<>();
		fragments.add(new MyFollowFragment());
		fragments.add(new FollowMeFragment());
	}

    /**
     * Only positions that have passed through instantiateItem have a recorded tag.
     */
    public Fragment getFragmentByTag(int position){
		return fragmentManager.findFragmentByTag(tags.get(position));
	}
	@Override
	public Fragment getItem(int arg0) {
		return fragments.get(arg0);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// This rebuilds the "android:switcher:<containerId>:<position>" tag that
		// FragmentPagerAdapter gives a fragment when getItemId returns the position, which it does
		// by default.
		final String tag = makeFragmentName(container.getId(),position);

		tags.put(position,tag);
		return super.instantiateItem(container, position);
	}

	private static String makeFragmentName(int viewId, long id) {
		return "android:switcher:"
				+ viewId + ":" + id;
	}

}
