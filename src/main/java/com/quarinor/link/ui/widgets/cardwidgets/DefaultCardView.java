/*
 * Sets up an abstract card with the default corner radius, white background and equal left and
 * right margins. Each constructor runs the same setup after the BaseCardView constructor, so
 * subclasses start with this styling.
 */
package com.quarinor.link.ui.widgets.cardwidgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.quarinor.link.R;
import com.quarinor.widgets.card.BaseCardView;

public abstract class DefaultCardView extends BaseCardView {
    public DefaultCardView(Context context) {
        super(context);
        setDefaultValue();
    }

    public DefaultCardView(Context context, AttributeSet
            attrs) {
        super(context, attrs);
        setDefaultValue();
    }

    public DefaultCardView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setDefaultValue();
    }

    private void setDefaultValue() {
        setRadius(getResources().getDimension(R.dimen.default_item_corner_radius));
        // Needs layout params to already be in place as FrameLayout.LayoutParams; top and bottom
        // margins are set to 0.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getLayoutParams();
        int sideMargin = getResources().getDimensionPixelOffset(R.dimen.default_gap_10dp);
        layoutParams.setMargins(sideMargin, 0, sideMargin, 0);
        setLayoutParams(layoutParams);
        setBackgroundColor(Color.WHITE);
    }
}
