package com.quarinor.link;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.quarinor.adplatform.util.SystemUtils;
import com.quarinor.link.data.remote.http.HttpUrls;
import com.quarinor.standin.AccountPaths;
import com.quarinor.standin.LinkSettings;
import com.quarinor.standin.StandInServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The program's start (README: mvn -q -B test -Dtest=Start): the host's part only. It starts the
 * stand-in server and points the app at it, launches the manifest's launcher Activity with the
 * application PhiLinkApp under Robolectric, follows the Activities the app itself starts, and
 * saves a PNG of each screen it reaches in target/screens/, tapping and typing as a first-time user
 * where a screen waits for one. On the main page it taps each tab of the bottom bar.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = PhiLinkApp.class, qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    private static final int MAX_SCREENS = 12;
    private static final String[] MAIN_TABS = {"ll_bottom_device", "ll_bottom_mall", "ll_bottom_me",
            "ll_bottom_home"};

    /** The taps of a first-time user on the screens that wait for one, by screen. */
    private static final java.util.Map<String, String[]> PERSON = new java.util.HashMap<>();

    static {
        PERSON.put("LoginGuide", new String[]{"login_guide_checkbox", "login_guide_next"});
        PERSON.put("LocationSelectActivity", new String[]{"europe", "location_enter", "dialog:right"});
        PERSON.put("LoginRigisterActivity", new String[]{"register_btn"});
        PERSON.put("RegisterActivity", new String[]{"mail:mail_address", "btn_fetch_sms_code",
                "code:sms_code", "type:password=secret12", "register_done"});
        // The birthday keeps the profile's default date.
        PERSON.put("PersonInfoSettingActivity", new String[]{"type:et_nickname=Runner", "info_next",
                "info_woman_area", "info_next", "dialog:right"});
    }

    private static StandInServer server;
    /** The new user's mail address, which the stand-in server mails the code to. */
    private final String mail = "runner" + System.currentTimeMillis() + "@example.com";

    private final File screens = new File("target/screens");
    private int shot;

    @BeforeClass
    public static void startServer() throws Exception {
        // The server listens on the test run's port (standin.port and link.host in pom.xml).
        server = StandInServer.start();
        AccountPaths.pointAppAt(server);
        System.setProperty(LinkSettings.URL_PROPERTY, server.baseUrl());
        System.setProperty(HttpUrls.HOST_PROPERTY, server.baseUrl());
        System.setProperty(SystemUtils.AD_HOST_PROPERTY, server.baseUrl());
        System.out.println("stand-in server: " + server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    @Test
    public void start() throws Exception {
        screens.mkdirs();
        Application app = RuntimeEnvironment.getApplication();
        // The device has granted the permissions the manifest asks for.
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;
        if (permissions != null) {
            shadowOf(app).grantPermissions(permissions);
        }
        // The device is on Wi-Fi.
        ConnectivityManager connectivity =
                (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED));
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo launcher = app.getPackageManager().resolveActivity(launch, 0);
        Intent next = launch.setClassName(app, launcher.activityInfo.name);
        for (int i = 0; i < MAX_SCREENS && next != null; i++) {
            Class<? extends Activity> type = activityClass(next);
            Activity activity = Robolectric.buildActivity(type, next).setup().get();
            settle();
            save(activity, type.getSimpleName());
            // Where the app waits for the person, the start taps as a first-time user would.
            String[] taps = PERSON.get(type.getSimpleName());
            if (taps != null) {
                for (String tap : taps) {
                    // "dialog:<id>" taps a view of the dialog the screen has just shown;
                    // "type:<id>=<text>", "mail:<id>" and "code:<id>" type into a field.
                    String kind = tap.contains(":") ? tap.substring(0, tap.indexOf(':')) : "";
                    String name = tap.substring(kind.isEmpty() ? 0 : kind.length() + 1);
                    String text = null;
                    if (kind.equals("type")) {
                        text = name.substring(name.indexOf('=') + 1);
                        name = name.substring(0, name.indexOf('='));
                    } else if (kind.equals("mail")) {
                        text = mail;
                    } else if (kind.equals("code")) {
                        text = AccountPaths.mailedCode(server, mail);
                    }
                    int id = app.getResources().getIdentifier(name, "id", app.getPackageName());
                    android.app.Dialog dialog = ShadowDialog.getLatestDialog();
                    View view = !kind.equals("dialog") ? activity.findViewById(id)
                            : dialog == null ? null : dialog.findViewById(id);
                    if (view == null) {
                        System.out.println("not on " + type.getSimpleName() + ": " + name);
                    } else if (text != null) {
                        ((android.widget.EditText) view).setText(text);
                    } else {
                        view.performClick();
                        settle();
                    }
                }
            }
            if ("MainPageActivity".equals(type.getSimpleName())) {
                for (String tab : MAIN_TABS) {
                    View view = activity.findViewById(app.getResources()
                            .getIdentifier(tab, "id", app.getPackageName()));
                    if (view != null) {
                        view.performClick();
                        settle();
                        save(activity, type.getSimpleName() + "-" + tab.substring(10));
                    }
                }
                break;
            }
            next = nextScreen(app);
        }
        System.out.println(shot + " screens saved in " + screens.getAbsolutePath());
    }

    /** The next Activity of this app that the app started; other intents are passed over. */
    private static Intent nextScreen(Application app) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null
                    && app.getPackageName().equals(intent.getComponent().getPackageName())) {
                return intent;
            }
            System.out.println("outside the app: " + intent);
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) throws ClassNotFoundException {
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    /** Lets the main thread, the app's worker threads and its delayed messages run for a while. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(25);
        }
    }

    private void save(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        root.measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, metrics.widthPixels, metrics.heightPixels);
        Bitmap bitmap = Bitmap.createBitmap(metrics.widthPixels, metrics.heightPixels,
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(screens, String.format("%02d-%s.png", ++shot, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
