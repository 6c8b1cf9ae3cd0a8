/*
 * Limits a fling in a LinearLayoutManager-backed RecyclerView to one item past a reference
 * position, instead of the far target chosen by LinearSnapHelper.
 */
package com.quarinor.link.ui.widgets;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.LinearSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PagerSnapHelper extends LinearSnapHelper {
  @Override
  public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
    int position = super.findTargetSnapPosition(layoutManager, velocityX, velocityY);
    View v = findSnapView(layoutManager);
    if (position != RecyclerView.NO_POSITION && v != null) {
      int currentPosition = layoutManager.getPosition(v);
      // The casts mean this helper works only with a LinearLayoutManager.
      int fistPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
      int lastPosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
      int snapPosition;
      // Forward fling: the current snap item 5, target 9 and first visible 4 give 4, then one step
      // toward the target gives 5; a backward fling starts from the last visible item and steps
      // down.
      if (position >= currentPosition) {
        snapPosition = position > currentPosition ? fistPosition : currentPosition;
      } else {
        snapPosition = lastPosition;
      }
      if (position < snapPosition) {
        snapPosition--;
      } else if (position > snapPosition) {
        snapPosition++;
      }
      return snapPosition;
    }
    return position;
  }
}
