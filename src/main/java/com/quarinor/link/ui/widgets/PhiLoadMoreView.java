package com.quarinor.link.ui.widgets;

import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.quarinor.link.R;

/**
 * The list footer shown while more rows load, and at the end of the list.
 */
public class PhiLoadMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.phi_load_more_view;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
