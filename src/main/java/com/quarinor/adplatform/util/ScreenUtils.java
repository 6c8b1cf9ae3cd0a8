package com.quarinor.adplatform.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Pixel sizes come from the application context's display metrics; the passed context must be
 * non-null.
 */
public class ScreenUtils {

    /**
     * getScreeWidth获取屏幕宽度.
     */
    public static int getScreeWidth(Context mContext) {
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        return dm.widthPixels;
    }
    /**
     * getScreeHeight获取屏幕高度.
     */
    public static  int getScreeHeight(Context mContext) {
        DisplayMetrics dm = mContext.getApplicationContext().getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

}
