/*
 * Keeps the item list and the focused position, and binds each holder with its data, the click
 * listener and whether it is the focused item; recycled holders are reset to unfocused. addItem
 * and setItems only change the list and send no notification, so the caller must notify before
 * views and DynamicLoadingView's observer react. Subclasses supply onCreateViewHolder.
 */
package com.quarinor.link.ui.widgets.dynamicloader;

import android.support.v7.widget.RecyclerView;

import com.quarinor.link.util.LogUtil2;

import java.util.ArrayList;
import java.util.List;

public abstract class LoadingViewAdapter<T> extends RecyclerView.Adapter<LoadingViewHolder<T>> {
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final String TAG = "LoadingViewAdapter";

    private List<T> mItems = new ArrayList<>(20);

    private OnItemClickListener mItemClickListener;

    /**
     * -1 means no item is focused; DynamicLoadingView treats it as the first load.
     */
    private int mFocusedPosition = -1;

    public void addItem(T item) {
        mItems.add(item);
    }

    public void setItems(List<T> items) {
        // The given elements are copied into this list, and a null argument simply leaves it
        // empty.
        mItems.clear();
        if (items != null) {
            for (T item : items) {
                mItems.add(item);
            }
        }
    }

    public T getItem(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size - 1.
        return mItems.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * 设置当前焦点item的索引
     * @param position 焦点的控件item索引
     */
    protected void setFocusedPosition(int position) {
        mFocusedPosition = position;
    }

    public int getFocusedPosition() {
        return mFocusedPosition;
    }

    @Override
    public void onBindViewHolder(LoadingViewHolder<T> holder, int position) {
        LogUtil2.d(TAG, "onBindViewHolder");
        holder.updateView(mItems.get(position));
        holder.setItemEvent(mItemClickListener);
        // Focus is set true or false on every bind, so a reused holder never keeps another
        // position's highlight.
        holder.onFocusChanged(mFocusedPosition == position);
        LogUtil2.d(TAG, "onBindViewHolder,mFocusedPosition ="
                        + mFocusedPosition + ",position=" + position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @Override
    public void onViewRecycled(LoadingViewHolder<T> holder) {
        super.onViewRecycled(holder);
        // Clears the highlight before the holder returns to the pool.
        holder.onFocusChanged(false);
    }
}
