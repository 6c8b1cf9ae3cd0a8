/*
 * Base holder that makes itself the click listener of its item view and passes the current adapter
 * position to whatever OnItemClickListener the adapter set at bind time. Subclasses fill the view
 * in updateView and show the highlight in onFocusChanged, which the adapter and DynamicLoadingView
 * both call.
 */
package com.quarinor.link.ui.widgets.dynamicloader;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarinor.link.util.LogUtil2;

/**
 * ViewHolder的基类，泛型参数为绑定到该ViewHolder的数据类型
 *
 * @param <T> 数据类型
 */
public abstract class LoadingViewHolder<T> extends RecyclerView.ViewHolder implements
                View.OnClickListener {
    private static final String TAG = "LoadingViewHolder";

    private LoadingViewAdapter.OnItemClickListener mItemEvent;

    public LoadingViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    /**
     * 将数据传入到UI
     * @param data 数据类
     */
    public abstract void updateView(T data);

    public void setItemEvent(
                    LoadingViewAdapter.OnItemClickListener listener) {
        mItemEvent = listener;
    }

    @Override
    public final void onClick(View v) {
        // If the holder is being removed or its layout is pending, this can be
        // RecyclerView.NO_POSITION (-1), which is passed to the listener as is.
        int position = getAdapterPosition();
        LogUtil2.d(TAG, "onClick position = " + position);
        if (mItemEvent != null) {
            mItemEvent.onItemClick(position);
        }
    }

    /**
     * 该回调主要用来设置View 缩放和背景高亮显示，分别针对自己的业务
     * @param hasFocus 是否被选中的标志
     */
    public abstract void onFocusChanged(boolean hasFocus);
}
