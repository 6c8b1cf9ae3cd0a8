/*
 * Pages through a list of FragmentInfo entries, giving the pager each entry's fragment and using
 * its title as the page title, while FragmentStatePagerAdapter saves and releases fragments that
 * leave the screen.
 */
package com.quarinor.link.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.quarinor.link.data.model.FragmentInfo;

import java.util.List;

public class SportInformationAdapter extends FragmentStatePagerAdapter {
    /**
     * Positions index straight into this list, so its order is the page order.
     */
    private List<FragmentInfo> fragmentInfos;

    public SportInformationAdapter(FragmentManager fm, List<FragmentInfo> fragmentInfos) {
        super(fm);
        this.fragmentInfos = fragmentInfos;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentInfos.get(position).fragment;
    }

    @Override
    public int getCount() {
        return fragmentInfos.size();
    }
    @Override
    public CharSequence getPageTitle(int position) {
        return fragmentInfos.get(position).title;
    }
    /**
     * Only delegates to the base class, which removes the fragment and keeps its saved state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

}
