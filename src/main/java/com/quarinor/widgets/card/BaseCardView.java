package com.quarinor.widgets.card;

import android.content.Context;
import android.util.AttributeSet;

import com.quarinor.link.ui.widgets.cardwidgets.BaseCard;

/**
 * The card that CardManager creates by class name: BaseCard's column of header, content and
 * footer, filled by fillContent from the card's JSON.
 */
public abstract class BaseCardView extends BaseCard {

    public BaseCardView(Context context) {
        super(context);
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
