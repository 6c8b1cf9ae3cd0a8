/*
 * Replaces the chart library's solid x-axis line with a row of gray dots drawn straight onto the
 * canvas. renderAxisLine returns early when the axis or its line is disabled. It then draws the
 * row along the top edge of the content area for the top positions, along the bottom edge for the
 * bottom positions, and on both edges for BOTH_SIDED. The content width is split into
 * getLabelCount() equal steps, with a radius-6 dot at each step boundary and three radius-3 dots
 * at the quarter points of each step.
 */
package com.quarinor.link.ui.widgets.chart;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class DashLineXAxisRenderer extends XAxisRenderer {

    public DashLineXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, xAxis, trans);

    }

    /**
     * Draws the axis line as large dots at each label position with three small dots between them.
     */
    @Override
    public void renderAxisLine(Canvas c) {

        if (!mXAxis.isDrawAxisLineEnabled() || !mXAxis.isEnabled()) {
            return;
        }

        if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP
                || mXAxis.getPosition() == XAxis.XAxisPosition.TOP_INSIDE
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            int labelCount = mAxis.getLabelCount();
            // Step width between large dots; for a content area from 0 to 400 px and 4 labels it
            // is 100, giving large dots at 0, 100, 200, 300 and 400 and small dots at 25, 50, 75
            // and so on.
            float width = (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft()) / labelCount;
            Paint linePaint = new Paint();
            Paint dotPaint = new Paint();
            linePaint.setColor(Color.GRAY);
            linePaint.setAntiAlias(true);
            dotPaint.setColor(Color.GRAY);
            dotPaint.setAntiAlias(true);

            for (int i = 0; i <= labelCount; i++) {
                // Truncated to whole pixels, so the small dots below are measured from this
                // rounded x rather than from the exact step position.
                int x = (int) (mViewPortHandler.contentLeft() + i * width);
                Point p = new Point(x, (int) mViewPortHandler.contentTop());
                c.drawCircle(p.x, p.y, 6, linePaint);
                // The last large dot closes the row at the right edge, so no small dots follow it.
                if (i == labelCount) {
                    break;
                }
                for (int j = 1; j < 4; j++) {
                    c.drawCircle((p.x + j * (width / 4)), mViewPortHandler.contentTop(), 3, dotPaint);
                }
            }
        }

        if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM_INSIDE
                || mXAxis.getPosition() == XAxis.XAxisPosition.BOTH_SIDED) {
            int labelCount = mAxis.getLabelCount();
            float width = (mViewPortHandler.contentRight() - mViewPortHandler.contentLeft()) / labelCount;
            Paint paint = new Paint();
            Paint dotPaint = new Paint();
            paint.setColor(Color.GRAY);
            paint.setAntiAlias(true);
            dotPaint.setColor(Color.GRAY);
            dotPaint.setAntiAlias(true);

            for (int i = 0; i <= labelCount; i++) {
                int x = (int) (mViewPortHandler.contentLeft() + i * width);
                Point p = new Point(x, (int) mViewPortHandler.contentBottom());
                c.drawCircle(p.x, p.y, 6, paint);
                if (i == labelCount) {
                    break;
                }
                for (int j = 1; j < 4; j++) {
                    c.drawCircle(p.x + j * (width / 4), mViewPortHandler.contentBottom(), 3, dotPaint);
                }
            }
        }

    }

}
