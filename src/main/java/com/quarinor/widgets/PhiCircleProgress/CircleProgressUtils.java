package com.quarinor.widgets.PhiCircleProgress;

import android.content.Context;
import android.view.View;

/**
 * Size helpers of the circle progress views.
 */
public class CircleProgressUtils {

    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * The measured size for one dimension: the given size when exact, the default capped by the
     * given size when at most, else the default.
     */
    public static int measure(int measureSpec, int defaultSize) {
        int mode = View.MeasureSpec.getMode(measureSpec);
        int size = View.MeasureSpec.getSize(measureSpec);
        if (mode == View.MeasureSpec.EXACTLY) {
            return size;
        }
        if (mode == View.MeasureSpec.AT_MOST) {
            return Math.min(defaultSize, size);
        }
        return defaultSize;
    }
}
