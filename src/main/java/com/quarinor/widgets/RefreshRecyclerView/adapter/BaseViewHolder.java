package com.quarinor.widgets.RefreshRecyclerView.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Holder that RecyclerAdapter binds by handing it the item of its position.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
    protected Object mData;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public void setData(Object data) {
        mData = data;
    }
}
