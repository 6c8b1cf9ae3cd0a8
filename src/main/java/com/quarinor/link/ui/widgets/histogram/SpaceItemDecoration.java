/*
 * Gives each RecyclerView item a gap of the given dip size, converted to pixels once, on its left,
 * top and bottom sides, leaving the right offset untouched.
 */
package com.quarinor.link.ui.widgets.histogram;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.util.AppUtils;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
	int mSpace = 0;

	public SpaceItemDecoration(int space) {
		this.mSpace = AppUtils.dip2px(PhiLinkApp.getContext(), space);
	}

	//设置好偏移量后，就可以把偏移量设置给每个Item
	@Override
	public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
		outRect.left = mSpace;
		outRect.top = mSpace;
		outRect.bottom = mSpace;
		//如果是第一个的时候
		if (parent.getChildPosition(view) == 0) {
			outRect.top = mSpace;
		}

	}
}
