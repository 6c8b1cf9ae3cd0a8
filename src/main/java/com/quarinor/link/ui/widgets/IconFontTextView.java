package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView that draws its text with the app's icon font (assets/fonts/link.ttf), so an icon
 * string such as R.string.icon_run shows as its glyph.
 */
public class IconFontTextView extends TextView {

    public IconFontTextView(Context context) {
        this(context, null);
    }

    public IconFontTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconFontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(IconFontTypeFace.getTypeface(context));
    }

    /**
     * Loads the icon font once and hands the same Typeface to every view.
     */
    public static class IconFontTypeFace {
        private static final String FONT_PATH = "fonts/link.ttf";
        private static Typeface sTypeface;

        public static synchronized Typeface getTypeface(Context context) {
            if (sTypeface == null) {
                sTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(),
                        FONT_PATH);
            }
            return sTypeface;
        }
    }
}
