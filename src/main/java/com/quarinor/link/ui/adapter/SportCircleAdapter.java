/*
 * Feeds a ViewPager a single fragment page with one title; since getCount is fixed at 1, the pager
 * requests only index 0 of the fragment list and of titles.
 */
package com.quarinor.link.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class SportCircleAdapter extends FragmentPagerAdapter {

    private String[] titles = {"推荐"};

    private static final int PAGE_COUNT = 1;
    private List<Fragment> fragments;

    public SportCircleAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * 构造方法
     * @param fm FragmentManager
     * @param fragments List<Fragment>
     */
    public SportCircleAdapter(FragmentManager fm,
            List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Reads the list given to the two-argument constructor.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
