package com.quarinor.widgets.swipeRecyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * A RecyclerView whose rows carry swipe menus: the adapter it is given is wrapped in a
 * SwipeAdapterWrapper, which builds each row's menus with the menu creator, and changes to the
 * given adapter are passed on to the wrapper.
 */
public class SwipeMenuRecyclerView extends RecyclerView {
    private SwipeMenuCreator mSwipeMenuCreator;
    private SwipeMenuItemClickListener mSwipeMenuItemClickListener;
    private OnSwipeItemClickListener mSwipeItemClickListener;
    private SwipeAdapterWrapper mAdapterWrapper;
    private Adapter mOriginAdapter;

    private final AdapterDataObserver mObserver = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            mAdapterWrapper.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mAdapterWrapper.notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            mAdapterWrapper.notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mAdapterWrapper.notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mAdapterWrapper.notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mAdapterWrapper.notifyItemMoved(fromPosition + headerCount(), toPosition + headerCount());
        }

        private int headerCount() {
            return mAdapterWrapper.getHeaderItemCount();
        }
    };

    public SwipeMenuRecyclerView(Context context) {
        super(context);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeMenuRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSwipeMenuCreator(SwipeMenuCreator creator) {
        mSwipeMenuCreator = creator;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setSwipeMenuCreator(creator);
        }
    }

    public void setSwipeMenuItemClickListener(SwipeMenuItemClickListener listener) {
        mSwipeMenuItemClickListener = listener;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setSwipeMenuItemClickListener(listener);
        }
    }

    public void setSwipeItemClickListener(OnSwipeItemClickListener listener) {
        mSwipeItemClickListener = listener;
        if (mAdapterWrapper != null) {
            mAdapterWrapper.setSwipeItemClickListener(listener);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (mOriginAdapter != null) {
            mOriginAdapter.unregisterAdapterDataObserver(mObserver);
        }
        mOriginAdapter = adapter;
        if (adapter == null) {
            mAdapterWrapper = null;
            super.setAdapter(null);
            return;
        }
        adapter.registerAdapterDataObserver(mObserver);
        mAdapterWrapper = new SwipeAdapterWrapper(adapter);
        mAdapterWrapper.setSwipeMenuCreator(mSwipeMenuCreator);
        mAdapterWrapper.setSwipeMenuItemClickListener(mSwipeMenuItemClickListener);
        mAdapterWrapper.setSwipeItemClickListener(mSwipeItemClickListener);
        super.setAdapter(mAdapterWrapper);
    }
}
