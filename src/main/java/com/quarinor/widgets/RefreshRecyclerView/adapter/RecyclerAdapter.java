package com.quarinor.widgets.RefreshRecyclerView.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of items: subclasses give the view type and the holder of each position,
 * and each holder is bound with setData(item).
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context mContext;
    private final List<T> mData = new ArrayList<>();

    public RecyclerAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return mData;
    }

    public abstract int getViewType(int position);

    public abstract BaseViewHolder onCreateBaseViewHolder(ViewGroup parent, int viewType);

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateBaseViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }
}
