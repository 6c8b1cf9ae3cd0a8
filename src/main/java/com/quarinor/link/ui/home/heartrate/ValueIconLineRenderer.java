/*
 * Line-chart renderer that replaces the base value pass. For each data set that should show
 * values, it computes the visible points in pixels. It then draws each point's value label a
 * little above the point, and the entry's icon, if any, at the set's icon offset. Points are
 * visited left to right, so the scan stops at the first one past the right edge.
 */
package com.quarinor.link.ui.home.heartrate;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class ValueIconLineRenderer extends LineChartRenderer {

    public ValueIconLineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    public void drawValues(Canvas c) {

        MPPointF pointF;

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {

            ILineDataSet dataSet = dataSets.get(i);

            if (!shouldDrawValues(dataSet)) {
                continue;
            }

            applyValueTextStyle(dataSet);

            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

            // vertical distance between a point and its value label
            int valueOffset = (int) (dataSet.getCircleRadius() * 1.75f);

            // With a circle radius of 4 the offset is 7 px; without circles it is halved to 3 by
            // integer division.
            if (!dataSet.isDrawCirclesEnabled())
                valueOffset = valueOffset / 2;

            // Sets the visible entry range; positions starts at mXBounds.min, which is why each
            // entry is fetched at j / 2 + mXBounds.min.
            mXBounds.set(mChart, dataSet);

            float[] positions = trans.generateTransformedValuesLine(dataSet, mAnimator.getPhaseX(), mAnimator.getPhaseY(), mXBounds.min, mXBounds.max);

            pointF = MPPointF.getInstance(dataSet.getIconsOffset());
            // The icon offset is given in dp and is converted here to pixels.
            pointF.x = Utils.convertDpToPixel(pointF.x);
            pointF.y = Utils.convertDpToPixel(pointF.y);

            for (int j = 0; j < positions.length; j += 2) {

                float x = positions[j];
                float y = positions[j + 1];

                // Break rather than continue, because later points lie further right.
                if (!mViewPortHandler.isInBoundsRight(x))
                    break;

                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y))
                    continue;

                Entry entry = dataSet.getEntryForIndex(j / 2 + mXBounds.min);

                if (dataSet.isDrawValuesEnabled()) {
                    drawValue(c, dataSet.getValueFormatter(), entry.getY(), entry, i, x, y - valueOffset, dataSet.getValueTextColor(j / 2));
                }

                if (entry.getIcon() != null && dataSet.isDrawIconsEnabled()) {

                    Drawable icon = entry.getIcon();

                    Utils.drawImage(c, icon, (int)(x + pointF.x), (int)(y + pointF.y), icon.getIntrinsicWidth() , icon.getIntrinsicHeight() *2);
                }
            }

            // The pooled point is taken once per data set and is returned here.
            MPPointF.recycleInstance(pointF);
        }
    }
}
