/*
 * Backs a ViewPager with the fragments and titles from a list of FragmentInfo, read by position; a
 * null list gives zero pages.
 */
package com.quarinor.link.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quarinor.link.data.model.FragmentInfo;

import java.util.List;

public class BodyFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so the caller's changes to this list show through the adapter.
     */
    private List<FragmentInfo> fragmentInfos;

    public BodyFragmentAdapter(FragmentManager fm, List<FragmentInfo> fragmentList) {
        super(fm);
        this.fragmentInfos = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentInfos != null?fragmentInfos.get(position).fragment:null;
    }

    @Override
    public int getCount() {
        return fragmentInfos != null?fragmentInfos.size():0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos != null?fragmentInfos.get(position).title:null;
    }

}
