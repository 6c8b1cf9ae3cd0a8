/*
 * Decoration that draws a divider line for a RecyclerView, taken from the theme's listDivider
 * unless setDrawable replaces it. In VERTICAL mode the divider lies along each item's bottom edge;
 * in HORIZONTAL mode it lies along the right edge. getItemOffsets reserves the divider's size
 * after every item, the last one included, while onDraw skips the last attached child, so the
 * final item keeps an empty gap where no line is painted.
 */
package com.quarinor.link.ui.home;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Item decoration that draws a divider after every child except the last one.
 */
public class RemoveEndDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * One attribute, read back at index 0 in the constructor.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    public static final int HORIZONTAL = 0;

    public static final int VERTICAL = 1;

    private Drawable mDivider;

    private int mOrientation;

    private final Rect decorBounds = new Rect();

    /**
     * The orientation goes through setOrientation, so a value other than 0 or 1 throws
     * IllegalArgumentException at construction.
     */
    public RemoveEndDividerItemDecoration(Context context, int mOrientation) {

        final TypedArray typedArray = context.obtainStyledAttributes(ATTRS);
        // Null when the theme defines no listDivider; setDrawable must then be called before
        // layout, because the other methods dereference mDivider.
        mDivider = typedArray.getDrawable(0);
        typedArray.recycle();

        setOrientation(mOrientation);
    }


    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL && orientation != VERTICAL) {
            throw new IllegalArgumentException("Invalid orientation. It should be either HORIZONTAL or VERTICAL");
        }
        this.mOrientation = orientation;
    }


    public void setDrawable(@NonNull Drawable drawable) {
        // @NonNull is only an annotation, so this runtime check still rejects null.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        mDivider = drawable;
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Drawing waits for a layout manager; drawHorizontal calls getLayoutManager() without
        // checking it.
        if (parent.getLayoutManager() == null) {
            return;
        }
        if (mOrientation == VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    private void drawVertical(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;
        // With clipToPadding the lines span only the padded area, and the clip keeps lines of
        // partly scrolled children out of the padding.
        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                    parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }

        // Counts attached children, not adapter items. With 5 children, indices 0 to 3 get lines;
        // with 0 children the bound is -1 and nothing is drawn. When the final adapter item is off
        // screen, the last attached child still gets no line.
        final int childCount = parent.getChildCount() - 1;
        //take the childCount as -1 so the ondraw draws the divider for each item but the last
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, decorBounds);
            // Adding translationY lets the line move with the item during animations.
            final int bottom = decorBounds.bottom + Math.round(ViewCompat.getTranslationY(child));
            // The line fills the bottom of the gap reserved by getItemOffsets; with bottom 200 and
            // height 2 it spans 198 to 200.
            final int top = bottom - mDivider.getIntrinsicHeight();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top;
        final int bottom;
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                    parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }

        final int childCount = parent.getChildCount() - 1;
        //take the childCount as -1 so the ondraw draws the divider for each item but the last
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getLayoutManager().getDecoratedBoundsWithMargins(child, decorBounds);
            // Same as the vertical case on the X axis: with right 300 and width 1 the line spans
            // 299 to 300.
            final int right = decorBounds.right + Math.round(ViewCompat.getTranslationX(child));
            final int left = right - mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Applied to every item, including the last, so the list always ends with an undrawn gap.
        if (mOrientation == VERTICAL) {
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
