/*
 * Lists Region entries by name, with or without a trailing arrow, chosen once by the type given to
 * the constructor. setRegions replaces the contents and requests a redraw, and getRegionAt returns
 * the Region behind a row for click handling.
 */
package com.quarinor.link.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.R;
import com.quarinor.link.transaction.region.Region;

import java.util.ArrayList;
import java.util.List;

public class RegionListAdapter extends BaseAdapter {
    /**
     * TYPE_NO_ARROW hides the arrow; any other value, TYPE_ARROW included, leaves it visible.
     */
    public static final int TYPE_ARROW = 0;
    public static final int TYPE_NO_ARROW = 1;

    private List<Region> mData;
    private LayoutInflater mInflater;
    private int mType;

    public RegionListAdapter(int type) {
        mType = type;
        mData = new ArrayList<>();
        // Uses the application context from PhiLinkApp, so the constructor needs no Context.
        mInflater = LayoutInflater.from(PhiLinkApp.getContext());
    }

    public void setRegions(List<Region> regions) {
        mData.clear();
        // A null list just empties the adapter. Elements are copied, so later changes to the
        // caller's list do not show up here.
        if (regions != null) {
            for (Region region : regions) {
                mData.add(region);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getRegionAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        TextView region;
        if (view == null) {
            view = mInflater.inflate(R.layout.item_region_list, viewGroup, false);
            // The arrow is hidden only when a row is first inflated. Reused rows keep that state,
            // which matches because mType never changes after construction.
            if (mType == TYPE_NO_ARROW) {
                view.findViewById(R.id.arrow).setVisibility(View.GONE);
            }
            region = (TextView) view.findViewById(R.id.region);
            // The tag holds only the name TextView, so rebinding a reused row skips findViewById.
            view.setTag(region);
        } else {
            region = (TextView) view.getTag();
        }
        region.setText(mData.get(position).name);

        return view;
    }

    public Region getRegionAt(int position) {
        return mData.get(position);
    }
}
