package com.quarinor.widgets.swipeRecyclerView.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider of one colour after each row: dividerHeight tall below the rows of a vertical list,
 * dividerWidth wide right of the items of a horizontal one. A size under 1 takes the other size.
 */
public class ListItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mWidth;
    private final int mHeight;

    public ListItemDecoration(int color, int dividerWidth, int dividerHeight) {
        mPaint.setColor(color);
        mWidth = dividerWidth > 0 ? dividerWidth : dividerHeight;
        mHeight = dividerHeight > 0 ? dividerHeight : dividerWidth;
    }

    private boolean isHorizontal(RecyclerView parent) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        return manager instanceof LinearLayoutManager
                && ((LinearLayoutManager) manager).getOrientation() == LinearLayoutManager.HORIZONTAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (isHorizontal(parent)) {
            outRect.set(0, 0, Math.max(0, mWidth), 0);
        } else {
            outRect.set(0, 0, 0, Math.max(0, mHeight));
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        boolean horizontal = isHorizontal(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (horizontal) {
                canvas.drawRect(child.getRight(), child.getTop(), child.getRight() + mWidth,
                        child.getBottom(), mPaint);
            } else {
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(),
                        child.getBottom() + mHeight, mPaint);
            }
        }
    }
}
