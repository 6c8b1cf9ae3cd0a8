package com.quarinor.adplatform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.ImageView;
import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.imageload.ImageLoaderManager;
import com.quarinor.adplatform.mangers.InsertAdsManager;
import com.quarinor.adplatform.startPage.StartPage;
import com.quarinor.adplatform.startPage.listener.OnStartPageListener;
import com.quarinor.adplatform.util.SystemUtils;
import com.quarinor.standin.AdPaths;
import com.quarinor.standin.StandInServer;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StartPageTest {

    private StandInServer server;
    private final List<String> events = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
        AdPaths.clear();
        System.setProperty(SystemUtils.AD_HOST_PROPERTY, server.baseUrl());
    }

    @After
    public void stopServer() {
        System.clearProperty(SystemUtils.AD_HOST_PROPERTY);
        StandInServer.stop();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1500 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private String reported() {
        StringBuilder out = new StringBuilder();
        for (Map<String, String> report : AdPaths.reports()) {
            out.append(report.get("eventType")).append(':').append(report.get("appMaterialId")).append(' ');
        }
        return out.toString().trim();
    }

    private StartPage startPage(Activity activity) {
        return new StartPage(activity).setOnStartPageClickListener(new OnStartPageListener() {
            @Override public void OnImageClick() { events.add("image"); }
            @Override public void OnSkipClick() { events.add("skip"); }
            @Override public void onADDismissed() { events.add("dismissed"); }
            @Override public void onNoAD() { events.add("none"); }
        });
    }

    @Test
    public void anInsertAdAskedForWhileItsPrefetchRunsIsShown() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        AdPaths.keep(server.baseUrl(), "insert", "Run more", "https://shop.example/run", 3, 0, 7, picture.toByteArray());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoaderManager.getInstance().init(activity.getApplicationContext());
        AdDataStore.getInstance().clearData();

        // The prefetch of onCreate, then the show at once.
        InsertAdsManager insert = new InsertAdsManager(activity);
        insert.start("app1", "insert", InsertAdsManager.TYPE_INSERT_DIALOG);
        insert.initPopAd().showPopAd(600, 800, 0, 0, true);
        waitFor(() -> reported().equals("show:m1"));
        insert.onActivityDestory();
    }

    @Test
    public void theFetchedAdShowsOnTheNextStartAndItsClickIsReported() throws Exception {
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        Bitmap.createBitmap(108, 192, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, picture);
        AdPaths.keep(server.baseUrl(), "splash", "Run more", "https://shop.example/run", 2, 0, 7, picture.toByteArray());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageLoaderManager.getInstance().init(activity.getApplicationContext());
        AdDataStore.getInstance().clearData();

        // Nothing is cached on the first start: no ad, and the picture is fetched for the next one.
        startPage(activity).start("app1", "splash");
        waitFor(() -> !AdDataStore.getInstance().getFilePath().isEmpty());
        assertEquals("[none]", events.toString());

        StartPage page = startPage(activity);
        activity.setContentView(page);
        page.start("app1", "splash");
        waitFor(() -> reported().equals("show:m1"));
        assertEquals("https://shop.example/run", page.getLandPage());
        assertTrue(((ImageView) page.findViewById(R.id.mImageView)).getDrawable() != null);

        page.findViewById(R.id.mImageView).performClick();
        waitFor(() -> reported().equals("show:m1 click:m1"));
        assertEquals("app1", AdPaths.reports().get(1).get("appId"));
        assertEquals("[none, image]", events.toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[none, image, dismissed]", events.toString());

        // A skip lets the host go on: no dismissal follows it.
        StartPage skipped = startPage(activity);
        activity.setContentView(skipped);
        skipped.start("app1", "splash");
        waitFor(() -> reported().equals("show:m1 click:m1 show:m1"));
        skipped.findViewById(R.id.mLvSkipView).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("[none, image, dismissed, skip]", events.toString());
    }
}
