package com.quarinor.widgets.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * The plain slide between banner pages: pages keep their full size and opacity.
 */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
