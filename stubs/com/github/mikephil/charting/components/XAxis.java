// Stand-in for MPAndroidChart 3.0.x XAxis: the horizontal axis, its position and label layout.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.utils.Utils;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE
    }

    /** Size of the widest label, set by the renderer. */
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    private float mLabelRotationAngle;
    private boolean mAvoidFirstLastClipping;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public float getLabelRotationAngle() {
        return mLabelRotationAngle;
    }

    /** Moves the first and last label inward so they stay inside the chart. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }
}
