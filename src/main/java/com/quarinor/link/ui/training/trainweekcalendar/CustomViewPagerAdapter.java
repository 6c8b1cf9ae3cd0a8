/*
 * Pages a small fixed array of views across a practically endless count, reusing view position %
 * length for each page.
 */
package com.quarinor.link.ui.training.trainweekcalendar;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class CustomViewPagerAdapter<V extends View> extends PagerAdapter {

    private V[] views;

    public CustomViewPagerAdapter(V[] views) {
        this.views = views;
    }

    @Override
    public void finishUpdate(View container) {
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Reports Integer.MAX_VALUE pages so paging never runs out while the same few views are
        // reused.
        return Integer.MAX_VALUE;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        // Once every view is already attached, the one about to be reused is removed first,
        // because a view that still has a parent cannot be added again. destroyItem removes
        // nothing, so views stay attached between uses.
        if (((ViewPager) container).getChildCount() == views.length) {
            ((ViewPager) container).removeView(views[position % views.length]);
        }
        ((ViewPager) container).addView(views[position % views.length], 0);
        return views[position % views.length];
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are the views themselves, so identity is enough to match them.
        return view == object;
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
    }

    @Override
    public void startUpdate(View container) {
    }

    public V[] getViews() {
        return views;
    }
}
