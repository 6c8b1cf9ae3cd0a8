/*
 * A RelativeLayout that passes its touch events to a ViewDragHelper so its children can be
 * dragged. Every constructor calls init to create the helper. The helper first sees events through
 * onInterceptTouchEvent and then, once it intercepts, through onTouchEvent. The inner callback
 * captures whichever child is touched and fixes its vertical position.
 */
package com.quarinor.link.ui.widgets.weekCalendar;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class PhiLinearLayout extends RelativeLayout {

  ViewDragHelper mDragHelper;
  public PhiLinearLayout(Context context) {
    super(context);
    init();
  }

  public PhiLinearLayout(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PhiLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    // A sensitivity of 1.0 leaves the helper's normal touch slop unscaled.
    mDragHelper = ViewDragHelper.create(this, 1.0f, new ViewDragCallback());
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    final int action = ev.getAction();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
      case MotionEvent.ACTION_MOVE:
      case MotionEvent.ACTION_CANCEL:
        mDragHelper.cancel();
        break;
      default:
        break;
    }
    return mDragHelper.shouldInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    mDragHelper.processTouchEvent(event);
    // Returning true keeps the rest of the gesture coming to this view, so the helper can follow
    // it to the end.
    return true;
  }

  private class ViewDragCallback extends ViewDragHelper.Callback {

    @Override
    public boolean tryCaptureView(View child, int pointerId) {
      return true;
    }

    @Override
    public int clampViewPositionVertical(View child, int top, int dy) {
      Log.d("PhiLinearLayout", "  child  = " + child + " top = " + top + " dy = " + dy);
      // Ignores top and dy. A dragged child's top is always set to the layout height minus the
      // child height, which pins its bottom to the layout's bottom edge.
      return getMeasuredHeight() - child.getMeasuredHeight();
    }

    @Override
    public void onViewDragStateChanged(int state) {
      switch (state) {
        default:
          break;
      }

      super.onViewDragStateChanged(state);
    }
  }
}
