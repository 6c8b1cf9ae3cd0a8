package com.quarinor.link.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView for figures: numbers are drawn in the app's number font (assets/fonts/link.ttf).
 */
public class NumberTextView extends TextView {

    public NumberTextView(Context context) {
        this(context, null);
    }

    public NumberTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setTypeface(IconFontTextView.IconFontTypeFace.getTypeface(context));
    }
}
