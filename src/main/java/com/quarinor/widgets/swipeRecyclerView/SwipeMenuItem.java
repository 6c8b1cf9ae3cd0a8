package com.quarinor.widgets.swipeRecyclerView;

import android.content.Context;
import android.view.ViewGroup;

/**
 * One menu item: an icon and/or a title over a background drawable or colour, with a width and a
 * height in pixels (or a ViewGroup.LayoutParams constant).
 */
public class SwipeMenuItem {
    private final Context mContext;
    private int mBackgroundRes;
    private int mBackgroundColor;
    private boolean mHasBackgroundColor;
    private int mIcon;
    private String mTitle;
    private int mTitleColor = 0xFF000000;
    private int mWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
    private int mHeight = ViewGroup.LayoutParams.MATCH_PARENT;

    public SwipeMenuItem(Context context) {
        mContext = context;
    }

    /**
     * A drawable resource.
     */
    public SwipeMenuItem setBackground(int resId) {
        mBackgroundRes = resId;
        return this;
    }

    public SwipeMenuItem setBackgroundColor(int color) {
        mBackgroundColor = color;
        mHasBackgroundColor = true;
        return this;
    }

    public SwipeMenuItem setIcon(int resId) {
        mIcon = resId;
        return this;
    }

    public SwipeMenuItem setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SwipeMenuItem setTitleColor(int color) {
        mTitleColor = color;
        return this;
    }

    public SwipeMenuItem setWidth(int width) {
        mWidth = width;
        return this;
    }

    public SwipeMenuItem setHeight(int height) {
        mHeight = height;
        return this;
    }

    Context getContext() {
        return mContext;
    }

    int getBackgroundRes() {
        return mBackgroundRes;
    }

    boolean hasBackgroundColor() {
        return mHasBackgroundColor;
    }

    int getBackgroundColor() {
        return mBackgroundColor;
    }

    int getIcon() {
        return mIcon;
    }

    String getTitle() {
        return mTitle;
    }

    int getTitleColor() {
        return mTitleColor;
    }

    int getWidth() {
        return mWidth;
    }

    int getHeight() {
        return mHeight;
    }
}
