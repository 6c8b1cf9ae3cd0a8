/*
 * Wraps another RecyclerView adapter and surrounds its rows with a header row and a footer row,
 * each a vertical LinearLayout to which views are added. When the wrapped adapter is empty, an
 * extra empty-state row sits between the header and the footer. Fixed rows are created here and
 * are never bound. Every other position is shifted by one and passed to the wrapped adapter for
 * its type, creation and binding.
 */
package com.quarinor.link.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class WrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int HEADER_TYPE = 55001;
    private static final int FOOTER_TYPE = 55002;
    private static final int EMPTY_TYPE = 55003;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private LinearLayout emptyLayout;
    private Context mContext;
    private RecyclerView.Adapter wrappedAdapter;

    /**
     * HeaderView和FooterView的抽象对象
     */
    private class FixedViewHolder extends RecyclerView.ViewHolder {

        /**
         * Marked not recyclable because each fixed row wraps one shared LinearLayout instance, and
         * a view can have only one parent at a time.
         */
        public FixedViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    public WrapperAdapter(Context context, RecyclerView.Adapter wrapped) {
        mContext = context;
        wrappedAdapter = wrapped;

        headerLayout = new LinearLayout(mContext);
        headerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        footerLayout = new LinearLayout(mContext);
        footerLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        footerLayout.setOrientation(LinearLayout.VERTICAL);

        emptyLayout = new LinearLayout(mContext);
        emptyLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        emptyLayout.setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Header views stack vertically inside the single header row.
     */
    public void addHeaderView(View v) {
        headerLayout.addView(v);
    }

    public void addFooterView(View v) {
        footerLayout.addView(v);
    }

    public LinearLayout getEmptyLayout() {
        return emptyLayout;
    }

    public int getWrappedCount() {
        return wrappedAdapter.getItemCount();
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    public LinearLayout getFooterLayout() {
        return footerLayout;
    }

    @Override
    public int getItemViewType(int position) {
        // The header is checked first, then the empty row, then the footer. With 3 wrapped items
        // the count is 5: position 0 is the header, 1-3 map to wrapped 0-2 and 4 is the footer.
        // With none, 0 is the header, 1 the empty row and 2 the footer.
        if (position == 0) {
            return HEADER_TYPE;
        } else if (position == 1 && getWrappedCount() <= 0) {
            return EMPTY_TYPE;
        } else if (position == getItemCount() - 1) {
            return FOOTER_TYPE;
        } else {
            return wrappedAdapter.getItemViewType(position - 1);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (HEADER_TYPE == viewType) {
            RecyclerView.ViewHolder headerHolder = new FixedViewHolder(headerLayout);
            return headerHolder;
        } else if (FOOTER_TYPE == viewType) {
            RecyclerView.ViewHolder footerHolder = new FixedViewHolder(footerLayout);
            return footerHolder;
        } else if (EMPTY_TYPE == viewType) {
            RecyclerView.ViewHolder emptyHolder = new FixedViewHolder(emptyLayout);
            return emptyHolder;
        } else {
            // Other view types come from the wrapped adapter, so it both creates and binds those
            // holders.
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Fixed rows have nothing to bind; their content is whatever views were added to the
        // layouts.
        if (position == 0 || position == getItemCount() - 1 || (position == 1 && getWrappedCount() <= 0)) {
            return;
        }
        // An empty wrapped list makes every position fixed, so only the offset of 1 is ever
        // reached here.
        int wrappedPosition = position - (getWrappedCount() > 0 ? 1 : 2);
        wrappedAdapter.onBindViewHolder(holder, wrappedPosition);
    }

    @Override
    public int getItemCount() {
        // Adds two rows for the header and footer, or three when the empty row is shown.
        return getWrappedCount() > 0 ? getWrappedCount() + 2 : getWrappedCount() + 3;
    }
}
