package com.quarinor.link.ui.holder;

import android.support.v7.widget.PagerSnapHelper;

/**
 * Pages a RecyclerView one screen at a time: attach it with attachToRecyclerView and a fling or
 * drag comes to rest on a whole page.
 */
public class PagingScrollHelper extends PagerSnapHelper {
}
