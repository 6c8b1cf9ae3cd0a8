/*
 * Flattens a list of groups into one list in which each group is a header row followed by its
 * children's rows. setData stores the groups and rebuilds positionMap, which maps each header's
 * flat position to its group, and mCount, the total row count. Lookups walk the groups with
 * findGroupStart to find the header at or before a row. A child's index is its distance past that
 * header minus one. Subclasses draw the rows through getGroupView and getChildView.
 */
package com.quarinor.link.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class GroupedAdapter<G, T> extends BaseAdapter {

    /**
     * Stored for subclasses; nothing in this class calls it.
     */
    protected OnGroupItemClickListener<G, T> itemClickListener;
    private static final int TYPE_GROUP = 0;
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_EXTRA = 2;

    private List<Group<G, T>> mData;
    private int mCount;
    /**
     * Maps flat header positions to groups; a row is a header exactly when its position is a key
     * here.
     */
    private Map<Integer, Group<G, T>> positionMap;

    {
        mData = new ArrayList<Group<G, T>>();
        positionMap = new HashMap<Integer, Group<G, T>>();
    }

    public void setItemClickListener(OnGroupItemClickListener<G, T> listener) {
        itemClickListener = listener;
    }


    public void setData(List<Group<G, T>> data) {
        mData = data;
        buildPositionMap(data);
        notifyDataSetChanged();
    }

    public int getGroupCount() {
        return mData.size();
    }

    /**
     * Each group takes one header row plus one row per child, and null children count as none.
     * Example: groups with 2 and 1 children give keys 0 and 3 and an mCount of 5.
     */
    private void buildPositionMap(List<Group<G, T>> data) {
        mCount = 0;
        positionMap.clear();
        if (data != null) {
            for (Group<G, T> group : data) {
                positionMap.put(mCount, group);
                if (group.children != null) {
                    mCount += group.children.size();
                }
                mCount++;
            }
        }
    }

    private boolean isGroupPosition(int position) {
        Group<G, T> group = positionMap.get(position);
        return group != null;
    }

    /**
     * 获取包含指定位置的group的Index，getGroupAt(int position).children.get(position - delta - 1)
     */
    private int findGroupStart(int position) {
        // Walks the groups and keeps the last header position not above position. With headers at
        // 0 and 3, position 2 returns 0, position 3 returns 3 and position 4 returns 3.
        int index = 0;
        int delta = 0;
        for (Group<G, T> group : mData) {
            if (position < index) {
                break;
            }
            if (position == index) {
                delta = index;
                break;
            }

            // update
            delta = index;
            index = group.children != null ? index + group.children.size() + 1 : index + 1;
        }
        return delta;
    }

    private Group<G, T> getGroupAt(int position) {
        int groupStart = findGroupStart(position);
        return positionMap.get(groupStart);
    }

    /**
     * Only non-header rows have a child, at index position - header - 1, so position 4 under the
     * header at 3 gives child 0. Returns null for headers and for a group whose children list is
     * null.
     */
    private T getChildAt(int position) {
        T child = null;
        if (!isGroupPosition(position)) {
            int groupStart = findGroupStart(position);
            Group<G, T> group = positionMap.get(groupStart);
            if (group.children != null) {
                int itemStart = groupStart;
                int itemIndex = position - itemStart - 1;
                child = group.children.get(itemIndex);
            }
        }

        return child;
    }

    @Override
    public int getCount() {
        return mCount;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isGroupPosition(position) ? TYPE_GROUP : TYPE_ITEM;
    }

    @Override
    public Object getItem(int position) {
        return isGroupPosition(position) ? getGroupAt(position) : getChildAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        switch (getItemViewType(position)) {
            case TYPE_GROUP: {
                // isFirst is true only for the header at position 0.
                view = getGroupView(position, position == 0, convertView, parent);
                break;
            }
            case TYPE_ITEM: {
                // Child views receive the header's flat position, so the subclass can compute the
                // child index as position - start - 1.
                int start = findGroupStart(position);
                view = getChildView(start, position, convertView, parent);
                break;
            }
        }
        return view;
    }

    public abstract View getChildView(int start, int position, View convertView, ViewGroup parent);

    public abstract View getGroupView(int position, boolean isFirst, View convertView, ViewGroup parent);

    public static class Group<G, T> {
        private G header;
        private List<T> children;

        public G getHeader() {
            return header;
        }

        public void setHeader(G header) {
            this.header = header;
        }

        public List<T> getChildren() {
            return children;
        }

        public void setChildren(List<T> children) {
            this.children = children;
        }
    }

    public interface OnGroupItemClickListener<G, T> {
        void onGroupItemClick(View item, Group<G, T> group);
    }

}
