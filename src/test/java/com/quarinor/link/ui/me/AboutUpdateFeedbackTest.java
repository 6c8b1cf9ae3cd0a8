package com.quarinor.link.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.quarinor.link.AppConfig;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.download.UpdateVersionService;
import com.quarinor.link.ui.me.agreement.UserLicenseActivity;
import com.quarinor.link.ui.me.feedback.AdviceFeedbackActivity;
import com.quarinor.link.ui.me.register.RegisterActivity;
import com.quarinor.link.util.AppUtils;
import com.quarinor.standin.MePaths;
import com.quarinor.standin.SportPaths;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.Callable;

/**
 * About, checking for an update and downloading it, sending feedback and reading the agreement.
 */
public class AboutUpdateFeedbackTest extends ScreenTest {

    @Test
    public void aboutShowsTheVersionAndTheHotline() {
        AboutActivity about = start(AboutActivity.class, new Intent());
        assertEquals(string(R.string.quarinor_app) + "-" + AppUtils.getVersionName(),
                ((TextView) about.findViewById(R.id.about_version)).getText().toString());
        assertEquals(string(R.string.quarinor_hotline_america),
                ((TextView) about.findViewById(R.id.phoneNum)).getText().toString());
    }

    @Test
    public void checkForAnUpdateAndDownloadIt() throws Exception {
        signedIn();
        grantPermissions();
        byte[] apk = "a newer package".getBytes("UTF-8");
        JsonObject version = new JsonObject();
        version.addProperty("verName", "9.9.9");
        version.addProperty("verCode", AppUtils.getVersionCode() + 1);
        version.addProperty("verDown", MePaths.putPackage(server, "link-9.9.9.apk", apk));
        version.addProperty("verInfos", "Faster sync");
        version.addProperty("verType", 0);
        SportPaths.publishVersion(AppConfig.APP_ID, version);

        final CheckUpdateActivity update = start(CheckUpdateActivity.class, new Intent());
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return update.findViewById(R.id.update_button).isEnabled();
            }
        });
        assertEquals("9.9.9", ((TextView) update.findViewById(R.id.update_latest_version)).getText().toString());
        assertEquals("Faster sync", ((TextView) update.findViewById(R.id.newVersion_info)).getText().toString());
        Intent service;
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            continue;
        }
        click(update, R.id.update_button);
        service = shadowOf(app).getNextStartedService();
        assertEquals(UpdateVersionService.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(UpdateVersionService.class, service).create().startCommand(0, 1);

        // The system's download manager fetches the package from the stand-in host.
        DownloadManager downloads = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = shadowOf(downloads).getRequest(DataRepository.peekInstance().getDownloadApkId());
        String url = shadowOf(request).getUri().toString();
        assertEquals(version.get("verDown").getAsString(), url);
        assertTrue(shadowOf(request).getDestination().toString().endsWith(AppConfig.APP_NAME + "-9.9.9.apk"));
        InputStream in = new java.net.URL(url).openStream();
        ByteArrayOutputStream fetched = new ByteArrayOutputStream();
        for (int b = in.read(); b >= 0; b = in.read()) {
            fetched.write(b);
        }
        in.close();
        assertArrayEquals(apk, fetched.toByteArray());
    }

    @Test
    public void sendFeedback() throws Exception {
        signedIn();
        final AdviceFeedbackActivity feedback = start(AdviceFeedbackActivity.class, new Intent());
        type(feedback, R.id.advice_edit, "The step count stops at midnight");
        type(feedback, R.id.feedback_phone_number, "13800000000");
        click(feedback, R.id.submit_btn);
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return feedback.isFinishing();
            }
        });
        assertEquals(string(R.string.submit_success), toast());
        String kept = new String(Files.readAllBytes(new File(server.dir(), "feedback.txt").toPath()), "UTF-8");
        assertTrue(kept.contains("The step count stops at midnight"));
    }

    @Test
    public void openTheAgreementFromRegistration() throws Exception {
        RegisterActivity register = start(RegisterActivity.class, new Intent());
        click(register, R.id.agreement);
        UserLicenseActivity license = next(register, UserLicenseActivity.class);
        String page = shadowOf((WebView) license.findViewById(R.id.systemWebView)).getLastLoadedUrl();
        assertTrue(page, page.startsWith("file:///android_asset/agreement/agreement_en.html?location="));
        InputStream asset = app.getAssets().open("agreement/agreement_en.html");
        assertTrue(asset.read() >= 0);
        asset.close();
    }
}
