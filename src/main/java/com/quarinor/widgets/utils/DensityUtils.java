package com.quarinor.widgets.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the widget library's dialogs and views.
 */
public class DensityUtils {

    /**
     * Rounds to the nearest pixel: 1.5 dp at density 2.0 gives 3 px.
     */
    public static int dpToPx(float dp, Context context) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
