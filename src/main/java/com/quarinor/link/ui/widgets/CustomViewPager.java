/*
 * Wraps a ViewPager so that swipes in one horizontal direction can be blocked. When both
 * directions are allowed every touch passes straight through. Otherwise dispatchTouchEvent
 * remembers the x of each down and each accepted move, and swallows any move that goes the blocked
 * way, so the pager never sees it.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.quarinor.link.util.LogUtil2;

public class CustomViewPager extends ViewPager {

    private boolean isCanScrollToLeft = true;
    private boolean isCanScrollToRight = true;
    private float beforeX;
    private String TAG = "CustomViewPager";

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        LogUtil2.debug(TAG, "  isCanScrollToLeft  = " + isCanScrollToLeft + " isCanScrollToRight = " + isCanScrollToRight);
        if (isCanScrollToLeft && isCanScrollToRight) {
            return super.dispatchTouchEvent(ev);
        }


        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                beforeX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                float endX = ev.getX();
                float moveDiffer = endX - beforeX;
                // A negative difference is the finger moving left, blocked when scrolling right is
                // off; a positive one is blocked when scrolling left is off. Returning true
                // without dispatching consumes the event.
                if((!isCanScrollToRight && moveDiffer < 0) || (!isCanScrollToLeft && moveDiffer > 0)){
                    return true;
                }
                // Only updated for accepted moves, so after a blocked stretch the difference is
                // still measured from the last accepted point.
                beforeX = ev.getX();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public boolean isScrollbleToLeft() {
        return isCanScrollToLeft;
    }

    public boolean isScrollbleToRight() {
        return isCanScrollToRight;
    }

    public void setScrollbleToRight(boolean isCanScrollToRight) {
        this.isCanScrollToRight = isCanScrollToRight;
    }

    public void setScrollbleToLeft(boolean isCanScrollToLeft) {
        this.isCanScrollToLeft = isCanScrollToLeft;
    }
}
