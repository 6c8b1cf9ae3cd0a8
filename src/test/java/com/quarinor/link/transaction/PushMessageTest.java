package com.quarinor.link.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.quarinor.account.AccountManager;
import com.quarinor.link.transaction.login.firebase.MessagingService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * A push message reaches MessagingService (Firebase set up by PhiLinkApp), shows as a notification
 * and its tap opens the app through NotificationReceiver while no account is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {

    @Before
    public void noAccountStored() throws Exception {
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    public void aPushMessageBecomesANotificationWhoseTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent message = new Intent().putExtra("from", "/topics/phicare_android_all")
                .putExtra("title", "Weekly report").putExtra("body", "You ran 12 km");
        Robolectric.buildService(MessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Weekly report", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("You ran 12 km", shown.extras.getString(Notification.EXTRA_TEXT));

        shown.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()).getComponent(),
                opened.getComponent());
    }
}
