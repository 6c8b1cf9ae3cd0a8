/*
 * A grid that measures itself to the full height of its rows and draws cell borders over its
 * children. onMeasure replaces the height spec with a very large AT_MOST limit, so the grid is as
 * tall as its content rather than scrolling within a bounded height. dispatchDraw first lets the
 * children draw, then walks the child views and draws lines on top, assuming three columns
 * whatever the grid's own column setting is. Every cell gets a right and a bottom edge, and
 * first-column cells also get a left edge; no top edge is drawn above the first row.
 */
package com.quarinor.link.ui.training;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.quarinor.link.R;

public class CustomGridView extends GridView {
    public CustomGridView(Context context) {
        super(context);
    }

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 重新计算onmeasure的大小
        int expandSpec = MeasureSpec.makeMeasureSpec(
                536870911, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first, so the border lines land on top of the cell content.
        super.dispatchDraw(canvas);
        int columns = 3;// 每行列数
        int childCount = getChildCount();// 得到子view的总数
        // 声明一个画笔
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.STROKE);// 设置空心
        linePaint.setColor(getContext().getResources().getColor(R.color.back_color));// 画笔颜色
        Log.d("CustomGridView", "子view的总数childCount==" + childCount);

        // 遍历每个子view
        for (int i = 0; i < childCount; i++) {

            View cellView = getChildAt(i);
            // 第一列画左竖线
            if (i % columns == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getTop(), cellView.getLeft(),
                        cellView.getBottom(), linePaint);
            }
            // Cells 2 and 5 close a full row; the second branch below catches cells in a partial
            // last row, here cell 6 (7 > 7 − 7 % 3 = 6). When the count is a multiple of 3 that
            // threshold equals childCount and the branch never fires.
            if ((i + 1) % columns == 0) {
                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), linePaint);

                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), linePaint);
            } else if (i + 1 > (childCount - childCount % columns)) {

                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), linePaint);

                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), linePaint);
            } else {
                canvas.drawLine(cellView.getRight(), cellView.getTop(), cellView.getRight(),
                        cellView.getBottom(), linePaint);

                canvas.drawLine(cellView.getLeft(), cellView.getBottom(), cellView.getRight(),
                        cellView.getBottom(), linePaint);
            }

        }
    }
}
