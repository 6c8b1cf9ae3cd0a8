package com.quarinor.widgets.birthday;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.quarinor.widgets.R;
import com.quarinor.widgets.birthday.wheel.PhiWheelPicker;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

/**
 * The birthday popup of the profile screens: a date given to it, a year chosen on its wheel, and
 * the date it hands back on OK.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BirthdayPickerTest {

    private static MotionEvent touch(long downTime, int action, float y) {
        return MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, y, 0);
    }

    @Test
    public void turningTheYearWheelToALeapYearGivesFebruaryItsTwentyNinthDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final String[] picked = new String[1];
        BirthdayPicker picker = new BirthdayPicker(activity).setDate("2001-02-10")
                .setOnBirthdayPickedListener(new BirthdayPicker.OnBirthdayPickedListener() {
                    @Override
                    public void onBirthdayPicked(String date) {
                        picked[0] = date;
                    }
                });
        View content = picker.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, 600, content.getMeasuredHeight());
        PhiWheelPicker years = (PhiWheelPicker) content.findViewById(R.id.birthday_year_view);
        PhiWheelPicker days = (PhiWheelPicker) content.findViewById(R.id.birthday_day_view);
        assertEquals(28, days.getData().size());

        // A slow drag down by five items brings 1996 under the centre line.
        int itemHeight = years.getHeight() / 5;
        long down = SystemClock.uptimeMillis();
        years.onTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 100));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        years.onTouchEvent(touch(down, MotionEvent.ACTION_MOVE, 100 + 5 * itemHeight));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        years.onTouchEvent(touch(down, MotionEvent.ACTION_UP, 100 + 5 * itemHeight));
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        years.computeScroll();

        assertEquals(29, days.getData().size());
        content.findViewById(R.id.ok_action).performClick();
        assertEquals("1996-02-10", picked[0]);
    }
}
