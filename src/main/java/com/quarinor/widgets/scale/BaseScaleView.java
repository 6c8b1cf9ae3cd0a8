package com.quarinor.widgets.scale;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The ruler base of the Phi*ScaleView rulers: AnotherBaseScaleView's scroll and draw loop with the
 * stroke and text sizes they set in setScaleRange. Its ScrollListener is AnotherBaseScaleView's.
 */
public abstract class BaseScaleView extends AnotherBaseScaleView {
    protected int mTextOffset;
    protected int mThinStrokeWidth;
    protected int mThickStrokeWidth;
    protected int mScaleLineWidth;
    protected int mMainScaleLineWidth;
    protected int mScaleSpacing;

    public BaseScaleView(Context context) {
        super(context);
    }

    public BaseScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public BaseScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    protected float dp2px(float dpVal) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
                getContext().getResources().getDisplayMetrics());
    }
}
