/*
 * ListView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent without scrolling on its own.
 */
package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 不能滑动的listview
 */
public class NoScrollListView extends ListView {
  public NoScrollListView(Context context) {
    super(context);
  }

  public NoScrollListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NoScrollListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    return super.onInterceptTouchEvent(ev);
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // A MeasureSpec keeps its size in the low 30 bits, so shifting right by two gives the largest
    // size that fits; AT_MOST with it makes ListView measure all rows.
    int expandSpec = MeasureSpec.makeMeasureSpec(
        Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

    super.onMeasure(widthMeasureSpec, expandSpec);
  }
}
