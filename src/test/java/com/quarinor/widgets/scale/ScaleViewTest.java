package com.quarinor.widgets.scale;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The weight and height rulers of the profile screens, used as InfoWeightFragment and
 * InfoHeightFragment use them: a range, a listener, then setCurScale.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ScaleViewTest {
    private int reported;

    private final BaseScaleView.ScrollListener listener = new BaseScaleView.ScrollListener() {
        @Override
        public void onScaleChanged(boolean isInit, int scale) {
            reported = scale;
        }
    };

    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    private static void draw(View view) {
        view.draw(new Canvas(Bitmap.createBitmap(600, 600, Bitmap.Config.ARGB_8888)));
    }

    private static MotionEvent touch(int action, float x) {
        long now = SystemClock.uptimeMillis();
        return MotionEvent.obtain(now, now, action, x, 50, 0);
    }

    @Test
    public void weightRulerReportsTheValueUnderThePointerAndSnapsBackInsideItsRange() {
        PhiHorizontalScaleView scale = new PhiHorizontalScaleView(RuntimeEnvironment.getApplication());
        scale.setScaleRange(3, 150);
        scale.setOnScrollListener(listener);
        layout(scale, 600, 100);
        draw(scale);
        // 6 px ticks: half of 600 px holds 50 of them, so 3 + 50 sits under the pointer.
        assertEquals(53, reported);

        scale.setCurScale(60);
        draw(scale);
        assertEquals(60, reported);

        // A long drag to the left goes past 150; the release brings the ruler back to 150.
        scale.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 500));
        scale.onTouchEvent(touch(MotionEvent.ACTION_MOVE, -1000));
        draw(scale);
        assertEquals(310, reported);
        scale.onTouchEvent(touch(MotionEvent.ACTION_UP, -1000));
        draw(scale);
        assertEquals(150, reported);
    }

    @Test
    public void heightRulerCountsDownFromItsTop() {
        PhiVerticalScaleView scale = new PhiVerticalScaleView(RuntimeEnvironment.getApplication());
        scale.setScaleRange(30, 240);
        scale.setOnScrollListener(listener);
        layout(scale, 100, 600);
        draw(scale);
        assertEquals(190, reported);

        scale.setCurScale(170);
        draw(scale);
        assertEquals(170, reported);
    }
}
