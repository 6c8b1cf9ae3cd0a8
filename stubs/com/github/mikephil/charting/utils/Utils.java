// Stand-in for MPAndroidChart 3.0.x Utils: dp conversion, text measuring, number helpers.
package com.github.mikephil.charting.utils;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;

import java.text.NumberFormat;
import java.util.Locale;

public abstract class Utils {

    public static float convertDpToPixel(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }

    public static int calcTextWidth(Paint paint, String text) {
        return text == null ? 0 : (int) paint.measureText(text);
    }

    public static int calcTextHeight(Paint paint, String text) {
        Rect r = new Rect();
        if (text != null) {
            paint.getTextBounds(text, 0, text.length(), r);
        }
        return r.height();
    }

    /** Line height of the paint's font. */
    public static float getLineHeight(Paint paint) {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        NumberFormat f = NumberFormat.getNumberInstance(Locale.US);
        f.setGroupingUsed(separateThousands);
        f.setMinimumFractionDigits(digitCount);
        f.setMaximumFractionDigits(digitCount);
        return f.format(number);
    }

    /** Rounds to one significant digit, e.g. 0.0234 to 0.02 and 1780 to 2000. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) {
            return 0;
        }
        double magnitude = Math.pow(10, Math.ceil(Math.log10(Math.abs(number))) - 1);
        return (float) (Math.round(number / magnitude) * magnitude);
    }

    /** Decimal digits needed to show values on this step, e.g. 0.3 gives 1, 0.02 gives 2, 5 gives 0. */
    public static int getDecimals(float step) {
        float i = roundToNextSignificant(step);
        if (Float.isInfinite(i) || i == 0) {
            return 0;
        }
        return Math.max(0, (int) Math.ceil(-Math.log10(i)));
    }

    public static double nextUp(double d) {
        return d == Double.POSITIVE_INFINITY ? d : Math.nextUp(d);
    }

    public static int getSDKInt() {
        return Build.VERSION.SDK_INT;
    }

    /** Draws the drawable centred on (x, y) with the given size. */
    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        int left = x - width / 2;
        int top = y - height / 2;
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }
}
