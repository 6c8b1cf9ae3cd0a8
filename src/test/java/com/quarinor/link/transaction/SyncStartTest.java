package com.quarinor.link.transaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.quarinor.account.AccountManager;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.transaction.http.SyncService;
import com.quarinor.link.transaction.push.PushService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;

/**
 * After boot the keep-alive service starts for a logged-in user, and when the network comes back
 * a sync starts.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncStartTest {

    private static void network(Application app, boolean connected) {
        network(app, connected, true);
    }

    /** The Wi-Fi (and, on a phone with mobile data, the mobile network) connected or not. */
    private static void network(Application app, boolean connected, boolean mobile) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = ShadowNetworkInfo.newInstance(connected ? NetworkInfo.DetailedState.CONNECTED
                : NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, mobile ? info : null);
        shadowOf(manager).setActiveNetworkInfo(info);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void afterBootAndWhenTheNetworkComesBackASyncStartsForALoggedInUser() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        new BootReceiver().onReceive(app, boot);
        network(app, false);
        network(app, true);
        assertNull(shadowOf(app).getNextStartedService());

        AccountUser user = new AccountUser();
        user.setId("runner-boot");
        AccountManager.getInstance().saveUser(user);
        new BootReceiver().onReceive(app, boot);
        assertEquals(PushService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Robolectric.buildService(PushService.class).create();
        shadowOf(app).clearStartedServices();

        network(app, false);
        assertNull(shadowOf(app).getNextStartedService());
        network(app, true);
        assertEquals(SyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void onAPhoneWithoutMobileDataASyncStartsWhenTheWiFiComesBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Field instance = AccountManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        AccountUser user = new AccountUser();
        user.setId("runner-wifi");
        AccountManager.getInstance(app).saveUser(user);
        network(app, true, false);
        network(app, false, false);
        shadowOf(app).clearStartedServices();
        network(app, true, false);
        assertEquals(SyncService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
