// Stand-in for BaseRecyclerViewAdapterHelper 2.x's load-more footer: a layout with a loading view
// and an end view, one shown per state.
package com.chad.library.adapter.base.loadmore;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_END = 3;

    private int status = STATUS_DEFAULT;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadEndViewId();

    public void setLoadMoreStatus(int status) {
        this.status = status;
    }

    public int getLoadMoreStatus() {
        return status;
    }

    public void convert(BaseViewHolder holder) {
        holder.getView(getLoadingViewId()).setVisibility(
                status == STATUS_END ? View.GONE : View.VISIBLE);
        holder.getView(getLoadEndViewId()).setVisibility(
                status == STATUS_END ? View.VISIBLE : View.GONE);
    }
}
