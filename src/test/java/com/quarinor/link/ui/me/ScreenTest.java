package com.quarinor.link.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.quarinor.account.AccountConfig;
import com.quarinor.account.AccountManager;
import com.quarinor.account.data.prefs.AccountPreferences;
import com.quarinor.account.data.remote.CloudApiClient;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.standin.AccountPaths;
import com.quarinor.standin.LinkSettings;
import com.quarinor.standin.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/**
 * What the account and Me screen tests share: the stand-in server the app is pointed at, the
 * account library started as PhiLinkApp starts it, and steps a user takes on a screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
    static StandInServer server;
    private static int sNext;
    Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server listens where the app's hosts point (standin.port and link.host in pom.xml).
        server = StandInServer.start();
        System.setProperty(LinkSettings.URL_PROPERTY, server.baseUrl());
        AccountPaths.pointAppAt(server);
    }

    @Before
    public void setUpApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        for (Class<?> c : new Class<?>[]{CloudApiClient.class, AccountManager.class, AccountPreferences.class,
                DataRepository.class}) {
            java.lang.reflect.Field f = c.getDeclaredField(c == DataRepository.class ? "INSTANCE" : "instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        AccountConfig.init(app, com.quarinor.link.PhiLinkApp.APP_ID);
        AccountConfig.configure(System.getProperty("account.url"), "", new Handler(Looper.getMainLooper()));
        DataRepository.getInstance(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** The permissions the app asks for, as a user who allowed them all. */
    void grantPermissions() {
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION,
                android.Manifest.permission.READ_CALL_LOG, android.Manifest.permission.READ_SMS,
                android.Manifest.permission.READ_CONTACTS);
    }

    static String newMail() {
        return "me" + System.nanoTime() % 1000000 + "x" + (++sNext) + "@example.com";
    }

    static String mailCode(String mail) throws Exception {
        return AccountPaths.mailedCode(server, mail);
    }

    /** Runs the main looper until the condition holds (network answers come on other threads). */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("timed out");
    }

    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** Waits for from to start an activity of class cls, and starts it as the system would. */
    <T extends Activity> T next(Activity from, Class<T> cls) throws Exception {
        return start(cls, started(from, cls));
    }

    static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertNotNull(view);
        assertTrue(view.isEnabled());
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    static void type(Activity activity, int id, String text) {
        EditText edit = (EditText) activity.findViewById(id);
        edit.requestFocus();
        edit.setText(text);
    }

    /** Presses a button of the dialog shown last (the app's PhiDeleteDialog uses left and right). */
    static void pressDialog(int buttonId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.findViewById(buttonId).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The text of the last toast, whether a plain toast or the app's MessageToast. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        return text != null ? text : ((TextView) toast.getView()).getText().toString();
    }


    /** The codes a request of the account library reports: 0 for success. */
    static final class Outcome implements com.quarinor.account.ResultCallback {
        private final java.util.concurrent.BlockingQueue<Integer> codes =
                new java.util.concurrent.LinkedBlockingQueue<>();

        @Override
        public void onSuccess() {
            codes.add(0);
        }

        @Override
        public void onFailure(int code) {
            codes.add(code);
        }

        int get() throws Exception {
            await(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return !codes.isEmpty();
                }
            });
            return codes.peek();
        }
    }

    /** An account made through the account library, as the register screen makes it. */
    static String register(String password) throws Exception {
        com.quarinor.account.AccountUtils.getAuthorizationCode();
        new com.quarinor.account.request.AuthorizationCodeApi().requestAuthorizationCode(
                com.quarinor.link.jni.MobileAuthorization.getCloudAccountClientId(),
                com.quarinor.link.jni.MobileAuthorization.getCloudAccountClientSecret(), null);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !com.quarinor.account.AccountUtils.getAuthorizationCode().isEmpty();
            }
        });
        String mail = newMail();
        Outcome sent = new Outcome();
        new com.quarinor.account.request.MailCodeRequester().requestMailCode(mail, sent);
        assertEquals(0, sent.get());
        Outcome done = new Outcome();
        new com.quarinor.account.request.RegisterRequester().register(mail, password, mailCode(mail),
                com.quarinor.link.jni.MobileAuthorization.getCloudAccountClientId(), done);
        assertEquals(0, done.get());
        return mail;
    }

    /** Logs in on the login screen; returns the screen it opens (the main page is only checked). */
    Activity logIn(String mail, String password, Class<? extends Activity> then) throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.login_username, mail);
        type(login, R.id.login_password, password);
        click(login, R.id.btn_login_phone_login);
        if (then == com.quarinor.link.ui.MainPageActivity.class) {
            started(login, then);
            return null;
        }
        return next(login, then);
    }

    /** Waits for a new mail code, other than the one sent before. */
    static String newMailCode(final String mail, final String before) throws Exception {
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                String code = mailCode(mail);
                return code != null && !code.isEmpty() && !code.equals(before);
            }
        });
        return mailCode(mail);
    }

    /** Runs the sign-in screen that from opened and hands its answer back to from. */
    void signInThrough(Activity from, Class<? extends Activity> signIn) throws Exception {
        Intent intent = started(from, signIn);
        Activity screen = Robolectric.buildActivity(signIn, intent).create().get();
        shadowOf(from).receiveResult(intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /** A registered account with its first-run profile, signed in. */
    String signedIn() throws Exception {
        String mail = register("secret12");
        logIn(mail, "secret12", com.quarinor.link.ui.me.info.PersonInfoSettingActivity.class);
        Outcome saved = new Outcome();
        new com.quarinor.account.request.SportInfoUploader().updateSportInfo(AccountManager.getInstance().getId(),
                170, 60, 1, "1990-05-01 00:00:00", "Walker", "", saved);
        assertEquals(0, saved.get());
        return mail;
    }

    /** Presses the text action (Save, OK) that a screen put on its title bar. */
    static void pressTitleAction(Activity activity, int barId) {
        android.view.ViewGroup bar = (android.view.ViewGroup) activity.findViewById(barId);
        View action = findAction(bar);
        assertNotNull(action);
        action.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static View findAction(android.view.ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getTag() instanceof com.quarinor.widgets.PhiTitleBar.TitleBarAction) {
                return child;
            }
            if (child instanceof android.view.ViewGroup) {
                View found = findAction((android.view.ViewGroup) child);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for from to start an activity of class cls and returns the intent, without starting it. */
    Intent started(final Activity from, Class<?> cls) throws Exception {
        final Intent[] started = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                started[0] = shadowOf(from).getNextStartedActivity();
                if (started[0] == null) {
                    started[0] = shadowOf(app).getNextStartedActivity();
                }
                return started[0] != null;
            }
        });
        if (cls != null) {
            assertEquals(cls.getName(), started[0].getComponent().getClassName());
        }
        return started[0];
    }

    String string(int id) {
        return app.getString(id);
    }
}
