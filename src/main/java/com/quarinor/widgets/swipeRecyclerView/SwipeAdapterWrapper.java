/*
 * Wraps another RecyclerView adapter, putting header views before its items, footer views after
 * them, and each item view inside a swipe layout with left and right menus. Positions are shifted
 * by the header count before any call reaches the wrapped adapter. Headers and footers get their
 * own view types, drawn from two number ranges in the order they were added. When a menu exists,
 * the wrapped holder is kept but its itemView field is pointed at the swipe layout, so
 * RecyclerView lays out that layout while the wrapped adapter still binds its own holder.
 */
package com.quarinor.widgets.swipeRecyclerView;

import android.support.v4.util.SparseArrayCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quarinor.widgets.R;

import java.lang.reflect.Field;
import java.util.List;

public class SwipeAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  private SwipeMenuCreator swipeMenuCreator;
  private SwipeMenuItemClickListener swipeMenuItemClickListener;
  private OnSwipeItemClickListener swipeItemClickListener;

  /**
   * Keys are view types (a base plus the insertion index) mapped to views. SparseArrayCompat keeps
   * its keys sorted, so keyAt(i) returns the i-th view added.
   */
  private SparseArrayCompat<View> headerViews = new SparseArrayCompat<>();
  private SparseArrayCompat<View> footerViews = new SparseArrayCompat<>();

  private RecyclerView.Adapter mAdapter;

  SwipeAdapterWrapper(RecyclerView.Adapter adapter) {
    mAdapter = adapter;
  }

  public RecyclerView.Adapter getOriginAdapter() {
    return mAdapter;
  }

  void setSwipeMenuCreator(SwipeMenuCreator swipeMenuCreator) {
    this.swipeMenuCreator = swipeMenuCreator;
  }

  void setSwipeMenuItemClickListener(SwipeMenuItemClickListener swipeMenuItemClickListener) {
    this.swipeMenuItemClickListener = swipeMenuItemClickListener;
  }

  void setSwipeItemClickListener(OnSwipeItemClickListener swipeItemClickListener) {
    this.swipeItemClickListener = swipeItemClickListener;
  }

  @Override
  public int getItemCount() {
    return (getHeaderItemCount() + getOriginItemCount() + getFooterItemCount());
  }

  private int getOriginItemCount() {
    return mAdapter.getItemCount();
  }

  @Override
  public int getItemViewType(int position) {
    if (isHeaderPosition(position)) {
      return this.headerViews.keyAt(position);
    } else if (isFooterPosition(position)) {
      // Footer index: with 2 headers and 10 items, position 13 is footer 1 and returns the second
      // footer key, 200001.
      int finalPosition = position - getHeaderItemCount() - getOriginItemCount();
      return this.footerViews.keyAt(finalPosition);
    }

    int adapterPosition = position - getHeaderItemCount();
    return mAdapter.getItemViewType(adapterPosition);
  }

  @SuppressWarnings("unchecked")
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Header and footer types map back to their stored view, which becomes the holder's item view
    // unchanged.
    if (headerViews.get(viewType) != null) {
      return new HeaderFooterViewHolder(headerViews.get(viewType));
    } else if (footerViews.get(viewType) != null) {
      return new HeaderFooterViewHolder(footerViews.get(viewType));
    }
    final RecyclerView.ViewHolder originViewHolder =
        mAdapter.onCreateViewHolder(parent, viewType);

    SwipeMenuLayout swipeView =
        (SwipeMenuLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_swipe_view_item, parent,
            false);

    // Both menus start empty for this view type and the creator fills them. The creator is called
    // for every new item holder, so it must be set before the adapter creates one.
    SwipeMenu swipeLeftMenu = new SwipeMenu(swipeView, viewType);
    SwipeMenu swipeRightMenu = new SwipeMenu(swipeView, viewType);

    swipeMenuCreator.onCreateMenu(swipeLeftMenu, swipeRightMenu, viewType);

    // Direction passed to the menu view: 1 for the left menu, -1 for the right menu
    int leftMenuCount = swipeLeftMenu.getMenuItems().size();
    // An empty menu leaves its side of the layout untouched.
    if (leftMenuCount > 0) {
      SwipeMenuView swipeLeftMenuView = (SwipeMenuView) swipeView.findViewById(R.id.swipe_left);
      swipeLeftMenuView.setOrientation(swipeLeftMenu.getOrientation());
      swipeLeftMenuView.createMenu(swipeLeftMenu,swipeView, swipeMenuItemClickListener,
          1);
    }

    int rightMenuCount = swipeRightMenu.getMenuItems().size();
    if (rightMenuCount > 0) {
      SwipeMenuView swipeRightMenuView = (SwipeMenuView) swipeView.findViewById(R.id.swipe_right);
      swipeRightMenuView.setOrientation(swipeRightMenu.getOrientation());
      swipeRightMenuView.createMenu(swipeRightMenu,swipeView, swipeMenuItemClickListener,
          -1);
    }

    // Reports the holder's adapter position in this wrapper, which still includes the header
    // offset. swipeItemClickListener must be set before any item is clicked.
    originViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        swipeItemClickListener.onItemClick(v, originViewHolder.getAdapterPosition());
      }
    });

    // With no menu on either side, the original item view is returned as it is and never placed in
    // a swipe layout.
    if (leftMenuCount > 0 || rightMenuCount > 0) {
      ViewGroup swipeContentView = (ViewGroup) swipeView.findViewById(R.id.swipe_content);
      swipeContentView.addView(originViewHolder.itemView);
      try {
        // findTopmostClass stops at the class just below Object, which for a holder is
        // RecyclerView.ViewHolder, where the final itemView field is declared; reflection lets it
        // be reassigned to the swipe layout.
        Field itemViewField = findTopmostClass(originViewHolder.getClass()).getDeclaredField("itemView");
        if (!itemViewField.isAccessible())
          itemViewField.setAccessible(true);
        itemViewField.set(originViewHolder, (View) swipeView);
      } catch (Exception e) {
        // If this fails, the holder keeps its original itemView.
        e.printStackTrace();
      }
    }

    return originViewHolder;
  }

  /**
   * Recurses until the parent is Object or null: for a holder class that extends
   * RecyclerView.ViewHolder directly, it returns RecyclerView.ViewHolder.
   */
  private Class<?> findTopmostClass(Class<?> subClass) {
    Class<?> superclass = subClass.getSuperclass();
    if (superclass == null || superclass.equals(Object.class)) return subClass;
    return findTopmostClass(superclass);
  }

  /**
   * RecyclerView binds through the payload overload below, which does all the work without calling
   * this one.
   */
  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
    if (isHeaderPosition(position) || isFooterPosition(position))
      return;
    final View itemView = holder.itemView;
    // Only swipe layouts contain menu views. Each SwipeMenuView child receives the current holder
    // before the wrapped adapter binds it.
    if(itemView instanceof SwipeMenuLayout) {
      SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) itemView;
      int childCount = swipeMenuLayout.getChildCount();
      for (int i = 0; i < childCount; i++) {
        View view = swipeMenuLayout.getChildAt(i);
        if (view instanceof SwipeMenuView) {
          SwipeMenuView swipeMenuView = (SwipeMenuView) view;
          swipeMenuView.bindViewHolder(holder);
        }
      }
    }
    // Positions are shifted into the wrapped adapter's range: with 2 headers, position 3 binds
    // item 1.
    mAdapter.onBindViewHolder(holder, position - getHeaderItemCount(), payloads);
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    mAdapter.onAttachedToRecyclerView(recyclerView);
    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
    if (manager instanceof GridLayoutManager) {
      final GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
      final GridLayoutManager.SpanSizeLookup originalSpanSizeLookup =
          gridLayoutManager.getSpanSizeLookup();
      // Headers and footers take the whole row. Other positions keep the grid's previous lookup,
      // or 1 span if there was none. The lookup calls this wrapper's getItemViewType, so it works
      // in wrapper positions.
      gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          int type = getItemViewType(position);
          if (headerViews.get(type) != null) {
            return gridLayoutManager.getSpanCount();
          } else if (footerViews.get(type) != null) {
            return gridLayoutManager.getSpanCount();
          }
          return originalSpanSizeLookup != null ?
              originalSpanSizeLookup.getSpanSize(position) : 1;
        }
      });
      gridLayoutManager.setSpanCount(gridLayoutManager.getSpanCount());
    }
  }

  @Override
  public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
    // Headers and footers are found by layout position. In a staggered grid the full-span flag
    // puts each one on a row of its own.
    int position = holder.getLayoutPosition();
    if (isHeaderPosition(position) || isFooterPosition(position)) {
      ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
      if (lp != null
          && lp instanceof StaggeredGridLayoutManager.LayoutParams) {
        StaggeredGridLayoutManager.LayoutParams p =
            (StaggeredGridLayoutManager.LayoutParams) lp;
        p.setFullSpan(true);
      }
    } else {
      mAdapter.onViewAttachedToWindow(holder);
    }
  }

  private boolean isHeaderPosition(int position) {
    return position < getHeaderItemCount();
  }

  private boolean isFooterPosition(int position) {
    return position >= (getHeaderItemCount() + getOriginItemCount());
  }

  /**
   * Wrapper types are told apart from item types only while the wrapped adapter's types stay below
   * 100000.
   */
  private static final int headerTypeBase = 100000;
  private static final int footerTypeBase = 200000;

  public void addHeaderView(View headerView) {
    // The key is the current count plus the base, so the first header gets 100000 and the next
    // 100001. Nothing here removes a view, so keys never repeat.
    this.headerViews.put(headerViews.size() + headerTypeBase, headerView);
  }

  public void addFooterView(View footerView) {
    this.footerViews.put(footerViews.size() + footerTypeBase, footerView);
  }

  public int getHeaderItemCount() {
    return this.headerViews.size();
  }

  public int getFooterItemCount() {
    return this.footerViews.size();
  }

  @Override
  public void setHasStableIds(boolean hasStableIds) {
    super.setHasStableIds(hasStableIds);
    // The wrapped adapter gets the flag too, because getItemId returns its ids for item positions.
    mAdapter.setHasStableIds(hasStableIds);
  }

  @Override
  public long getItemId(int position) {
    // Headers and footers take the default id from the base adapter.
    if (isHeaderPosition(position) || isFooterPosition(position))
      return super.getItemId(position);
    return mAdapter.getItemId(position - getHeaderItemCount());
  }

  @Override
  public void onViewRecycled(RecyclerView.ViewHolder holder) {
    // Header and footer holders are told apart by their holder class, so a holder with no adapter
    // position still reaches the wrapped adapter. The same applies to the failed-recycle and
    // detach hooks.
    if (holder instanceof HeaderFooterViewHolder)
      return;
    mAdapter.onViewRecycled(holder);
  }

  @Override
  public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
    // Returning false lets RecyclerView drop a header or footer holder it could not recycle.
    if (holder instanceof HeaderFooterViewHolder)
      return false;
    return mAdapter.onFailedToRecycleView(holder);
  }

  @Override
  public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
    if (holder instanceof HeaderFooterViewHolder)
      return;
    mAdapter.onViewDetachedFromWindow(holder);
  }

  @Override
  public void registerAdapterDataObserver(
      RecyclerView.AdapterDataObserver observer) {
    super.registerAdapterDataObserver(observer);
  }

  @Override
  public void unregisterAdapterDataObserver(
      RecyclerView.AdapterDataObserver observer) {
    super.unregisterAdapterDataObserver(observer);
  }

  @Override
  public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
    // Only forwards the call; the span lookup set in onAttachedToRecyclerView stays on the grid
    // layout manager.
    mAdapter.onDetachedFromRecyclerView(recyclerView);
  }

  /**
   * Holds a header or footer view as it is, with no binding of its own.
   */
  static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {

    public HeaderFooterViewHolder(View itemView) {
      super(itemView);
    }
  }
}
