/*
 * Draws the X-axis labels of an MPAndroidChart chart in place of the base renderer's label pass.
 * It takes either the centered or the plain tick values kept on the axis and converts them to
 * pixels with the chart transformer. Ticks outside the visible x range are skipped. When
 * avoid-first-last clipping is on, edge labels are nudged inward before each label is drawn.
 */
package com.quarinor.link.ui.home.heartrate;

import android.graphics.Canvas;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class CenteredXAxisRenderer extends XAxisRenderer {

    public CenteredXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);
    }

    @Override
    protected void drawLabels(Canvas c, float pos, MPPointF anchor) {

        final float labelRotationAngleDegrees = mXAxis.getLabelRotationAngle();
        boolean centeringEnabled = mXAxis.isCenterAxisLabelsEnabled();

        // Holds x,y pairs in the layout the transformer expects; only the even slots are filled,
        // so each y stays 0 and only the pixel x is used.
        float[] positions = new float[mXAxis.mEntryCount * 2];

        for (int i = 0; i < positions.length; i += 2) {

            // only fill x values
            if (centeringEnabled) {
                positions[i] = mXAxis.mCenteredEntries[i / 2];
            } else {
                positions[i] = mXAxis.mEntries[i / 2];
            }
        }

        // Converts the values in place, so from here each even slot holds a screen x in pixels.
        mTrans.pointValuesToPixel(positions);

        for (int i = 0; i < positions.length; i += 2) {

            float x = positions[i];

            if (mViewPortHandler.isInBoundsX(x)) {

                // 此处获得X轴的刻度，若要修改则在此
                String label = mXAxis.getValueFormatter().getFormattedValue(mXAxis.mEntries[i / 2], mXAxis);
                if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                    // avoid clipping of the last
                    if (i == mXAxis.mEntryCount - 1 && mXAxis.mEntryCount > 1) {
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);

                        // 如果当前label宽度大于右面剩余部分的2倍，就把当前的刻度往左移
                        if (width > mViewPortHandler.offsetRight() * 2
                                && x + width > mViewPortHandler.getChartWidth()) {
                            x -= width / 2;
                        }

                        // avoid clipping when the first label is off the
                        // screen on the left side
                    } else if (i == 0) {
                        // The first tick's label is shifted right by half its measured width, e.g.
                        // a 40 px wide label moves 20 px inward.
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // 显示第一个点的刻度
                        x += width / 2;
                    } else if (i == (mXAxis.mEntryCount - 1) * 2) {
                        // shift the last label left by half its width
                        float width = Utils.calcTextWidth(mAxisLabelPaint, label);
                        // For the last tick, found at array index (mEntryCount - 1) * 2, the label
                        // moves left by half its width, e.g. 20 px for a 40 px label.
                        x -= width / 2;
                    }

                }
                drawLabel(c, label, x, pos, anchor, labelRotationAngleDegrees);
            }
        }
    }
}
