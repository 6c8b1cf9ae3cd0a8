package com.quarinor.widgets.swipeRecyclerView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.quarinor.widgets.R;

/**
 * A row that slides sideways over its menus: dragging left shows the right menu, dragging right
 * the left one. On release it opens when dragged past half the menu's width, else it closes.
 */
public class SwipeMenuLayout extends FrameLayout {
    private static final int DURATION = 200;

    private final int mTouchSlop;
    private final OverScroller mScroller;
    private View mLeftMenu;
    private View mContent;
    private View mRightMenu;
    private int mDownX;
    private int mDownY;
    private int mDownScrollX;
    private boolean mDragging;

    public SwipeMenuLayout(Context context) {
        this(context, null);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScroller = new OverScroller(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mLeftMenu = findViewById(R.id.swipe_left);
        mContent = findViewById(R.id.swipe_content);
        mRightMenu = findViewById(R.id.swipe_right);
    }

    private int getLeftMenuWidth() {
        return mLeftMenu == null ? 0 : mLeftMenu.getMeasuredWidth();
    }

    private int getRightMenuWidth() {
        return mRightMenu == null ? 0 : mRightMenu.getMeasuredWidth();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int height = bottom - top;
        if (mContent != null) {
            mContent.layout(0, 0, width, mContent.getMeasuredHeight());
        }
        if (mLeftMenu != null) {
            mLeftMenu.layout(-getLeftMenuWidth(), 0, 0, height);
        }
        if (mRightMenu != null) {
            mRightMenu.layout(width, 0, width + getRightMenuWidth(), height);
        }
    }

    public boolean isMenuOpen() {
        return getScrollX() != 0;
    }

    public void smoothCloseMenu() {
        smoothScrollTo(0);
    }

    private void smoothScrollTo(int x) {
        mScroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, DURATION);
        postInvalidateOnAnimation();
    }

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;
                mDownScrollX = getScrollX();
                mDragging = false;
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                int dx = x - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(y - mDownY)
                        && (getLeftMenuWidth() > 0 || getRightMenuWidth() > 0)) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
                // A tap on the row's content while a menu is open only closes the menu.
                if (isMenuOpen() && Math.abs(x - mDownX) <= mTouchSlop
                        && (mContent == null || (x + getScrollX() >= mContent.getLeft()
                        && x + getScrollX() < mContent.getRight()))) {
                    smoothCloseMenu();
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = (int) ev.getY();
                mDownScrollX = getScrollX();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
                    mDragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (mDragging) {
                    int scrollX = mDownScrollX + mDownX - x;
                    scrollTo(Math.max(-getLeftMenuWidth(), Math.min(getRightMenuWidth(), scrollX)), 0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                int scrollX = getScrollX();
                if (scrollX > 0 && scrollX > getRightMenuWidth() / 2) {
                    smoothScrollTo(getRightMenuWidth());
                } else if (scrollX < 0 && -scrollX > getLeftMenuWidth() / 2) {
                    smoothScrollTo(-getLeftMenuWidth());
                } else {
                    smoothCloseMenu();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
