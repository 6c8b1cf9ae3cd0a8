/*
 * Supplies one SportStatisticalView per StatisticalSportForView entry to a ViewPager.
 * instantiateItem builds a fresh view for the position, adds it to the container and returns the
 * view itself as the page key. That is why isViewFromObject compares by identity, and why
 * destroyItem can cast the key back to a View and remove it. A page is rebuilt each time it is
 * instantiated rather than reused.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.link.data.model.StatisticalSportForView;
import com.quarinor.link.ui.widgets.cardwidgets.SportStatisticalView;
import com.quarinor.link.util.LogUtil2;

import java.util.List;

public class SportStatisticalAdapter extends PagerAdapter {
    private static final String TAG = SportStatisticalAdapter.class.getSimpleName();
    private Context mContext;
    private List<StatisticalSportForView> data;
    private List<SportStatisticalView> statisticalViews;

    public SportStatisticalAdapter(Context context, List<StatisticalSportForView> data) {
        mContext = context;
        this.data = data;
        LogUtil2.debug(TAG, "data.size=" + data.size());
    }

    @Override
    public int getCount() {
        // The page count follows the list at call time; a changed list needs notifyDataSetChanged
        // on this adapter.
        return data.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Each call creates a new view from the entry at this position; nothing is cached between
        // instantiations.
        SportStatisticalView view  = new SportStatisticalView(mContext, data.get(position));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }
}
