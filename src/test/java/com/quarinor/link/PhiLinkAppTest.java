package com.quarinor.link;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PhiLinkAppTest {

    @Test
    public void theAppIsInTheForegroundWhileAnActivityIsStarted() {
        assertSame(RuntimeEnvironment.getApplication(), PhiLinkApp.getInstance());
        assertFalse(PhiLinkApp.isInForeground());
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create().start();
        assertTrue(PhiLinkApp.isInForeground());
        controller.stop();
        assertFalse(PhiLinkApp.isInForeground());
    }
}
