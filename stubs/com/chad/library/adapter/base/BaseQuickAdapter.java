// Stand-in for BaseRecyclerViewAdapterHelper 2.x's adapter base: item rows from one layout bound
// by convert, an optional header view, item clicks and a load-more footer.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.loadmore.LoadMoreView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    public static final int HEADER_VIEW = 0x111;
    public static final int LOADING_VIEW = 0x222;

    private final int layoutResId;
    private List<T> data = new ArrayList<>();
    private View headerView;
    private LoadMoreView loadMoreView;
    private RequestLoadMoreListener loadMoreListener;
    private RecyclerView recyclerView;
    private boolean loadMoreEnabled;
    private boolean loading;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId) {
        this.layoutResId = layoutResId;
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setHeaderView(View header) {
        headerView = header;
        notifyDataSetChanged();
    }

    private int headerCount() {
        return headerView == null ? 0 : 1;
    }

    private int loadMoreCount() {
        return loadMoreEnabled && loadMoreListener != null && loadMoreView != null && !data.isEmpty() ? 1 : 0;
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener, RecyclerView recyclerView) {
        this.loadMoreListener = listener;
        this.recyclerView = recyclerView;
        loadMoreEnabled = true;
    }

    public void setLoadMoreView(LoadMoreView view) {
        loadMoreView = view;
    }

    public void setEnableLoadMore(boolean enable) {
        if (loadMoreEnabled != enable) {
            loadMoreEnabled = enable;
            notifyDataSetChanged();
        }
        if (enable && loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
    }

    public void notifyLoadMoreToLoading() {
        setFooterStatus(LoadMoreView.STATUS_LOADING);
    }

    /** The page asked for has arrived: the footer may ask for the next one. */
    public void loadMoreComplete() {
        loading = false;
        setFooterStatus(LoadMoreView.STATUS_DEFAULT);
    }

    /** There are no more pages: the footer shows its end view and asks for nothing. */
    public void loadMoreEnd() {
        loading = false;
        setFooterStatus(LoadMoreView.STATUS_END);
    }

    private void setFooterStatus(int status) {
        if (loadMoreView == null) {
            return;
        }
        loadMoreView.setLoadMoreStatus(status);
        if (loadMoreCount() == 1) {
            notifyItemChanged(getItemCount() - 1);
        }
    }

    public void setNewData(List<T> newData) {
        data = newData == null ? new ArrayList<T>() : newData;
        loading = false;
        if (loadMoreView != null) {
            loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_DEFAULT);
        }
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        int start = headerCount() + data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return headerCount() + data.size() + loadMoreCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        if (position - headerCount() >= data.size()) {
            return LOADING_VIEW;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER_VIEW) {
            return (K) new BaseViewHolder(headerView);
        }
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == LOADING_VIEW) {
            return (K) new BaseViewHolder(inflater.inflate(loadMoreView.getLayoutId(), parent, false));
        }
        final K holder = (K) new BaseViewHolder(inflater.inflate(layoutResId, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition() - headerCount();
                if (onItemClickListener != null && position >= 0) {
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int type = holder.getItemViewType();
        if (type == HEADER_VIEW) {
            return;
        }
        if (type == LOADING_VIEW) {
            loadMoreView.convert(holder);
            requestMoreIfIdle();
            return;
        }
        convert(holder, data.get(position - headerCount()));
    }

    /** Bound footer: ask for the next page once, outside the layout pass. */
    private void requestMoreIfIdle() {
        if (loading || loadMoreView.getLoadMoreStatus() != LoadMoreView.STATUS_DEFAULT) {
            return;
        }
        loading = true;
        loadMoreView.setLoadMoreStatus(LoadMoreView.STATUS_LOADING);
        Runnable request = new Runnable() {
            @Override
            public void run() {
                loadMoreListener.onLoadMoreRequested();
            }
        };
        if (recyclerView != null) {
            recyclerView.post(request);
        } else {
            request.run();
        }
    }
}
