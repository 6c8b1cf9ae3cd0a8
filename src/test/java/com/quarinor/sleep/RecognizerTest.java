package com.quarinor.sleep;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import com.quarinor.sleep.model.SleepState;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecognizerTest {

    /** Minutes 0-9 still, 10-19 restless, 20-29 still again. */
    private static void setupMotion() {
        short[] minutes = new short[30];
        byte[] x = new byte[30], y = new byte[30], z = new byte[30];
        for (int i = 0; i < 30; i++) {
            minutes[i] = (short) i;
            boolean restless = i >= 10 && i < 20;
            x[i] = (byte) (restless && i % 2 == 0 ? 40 : 0);
            y[i] = 10;
            z[i] = (byte) (restless && i % 2 == 1 ? -40 : 60);
        }
        Recognizer.setupAccelerator(minutes, x, y, z);
    }

    private static String states() {
        StringBuilder out = new StringBuilder();
        try {
            for (SleepState state : Recognizer.getSleepStates()) {
                out.append(state.getTime()).append(':').append(state.getState()).append(' ');
            }
        } finally {
            Recognizer.release();
        }
        return out.toString().trim();
    }

    @Test
    public void stillMinutesAreDeepRestlessAwakeAndARaisedRateMakesStillnessLight() {
        setupMotion();
        assertEquals("0:2 8:1 9:0 22:1 23:2", states());

        // A rate above the night's mean in the last still stretch makes it light sleep.
        setupMotion();
        Recognizer.setupRate(new short[] {2, 25}, new byte[] {50, (byte) 130});
        assertEquals("0:2 8:1 9:0 22:1", states());
    }
}
