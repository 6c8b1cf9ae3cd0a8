package com.quarinor.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Switch;

/**
 * A switch whose thumb is one drawable when on and another when off, over the given track.
 */
public class PhiSwitchButton extends Switch {
    private Drawable mBitmapOn;
    private Drawable mBitmapOff;

    public PhiSwitchButton(Context context) {
        super(context);
    }

    public PhiSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PhiSwitchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setBitmapOn(Drawable bitmapOn) {
        mBitmapOn = bitmapOn;
        updateThumb();
    }

    public void setBitmapOff(Drawable bitmapOff) {
        mBitmapOff = bitmapOff;
        updateThumb();
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);
        updateThumb();
    }

    private void updateThumb() {
        // Also runs from the super constructor, before the drawables are set.
        Drawable thumb = isChecked() ? mBitmapOn : mBitmapOff;
        if (thumb != null) {
            setThumbDrawable(thumb);
        }
    }
}
