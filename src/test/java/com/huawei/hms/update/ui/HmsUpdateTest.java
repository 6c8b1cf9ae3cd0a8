package com.huawei.hms.update.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.huawei.hms.sdk.R;
import com.huawei.hms.update.download.api.CheckCallback;
import com.huawei.hms.update.download.api.DownloadCallback;
import com.huawei.hms.update.download.api.DownloadRequest;
import com.huawei.hms.update.download.api.Updater;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HmsUpdateTest {

    /** Records what the wrapped updater is asked to do, and on which thread. */
    private static class RecordingUpdater implements Updater {
        final CountDownLatch called = new CountDownLatch(1);
        File dir;
        String thread;

        @Override public void cancel() { }

        @Override public void checkUpdate(CheckCallback callback) { }

        @Override public void download(DownloadRequest request, File dir, DownloadCallback callback) {
            this.dir = dir;
            this.thread = Thread.currentThread().getName();
            callback.onUpdate(200, 5, 10);
            called.countDown();
        }
    }

    private static List<String> download(UpdateThreadWrapper sender, RecordingUpdater updater) throws Exception {
        final List<String> updates = new ArrayList<>();
        sender.download(new DownloadRequest(), null, new DownloadCallback() {
            @Override public void onUpdate(int status, int received, int total) {
                updates.add(status + ":" + received + "/" + total
                        + (Looper.myLooper() == Looper.getMainLooper() ? " main" : " worker"));
            }
        });
        updater.called.await(2, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return updates;
    }

    @Test
    public void downloadRunsOnTheUpdateThreadIntoTheLocalFileAndReportsOnTheMainThread() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        RecordingUpdater updater = new RecordingUpdater();
        UpdateThreadWrapper sender = new UpdateThreadWrapper(RuntimeEnvironment.getApplication(), updater);

        List<String> updates = download(sender, updater);

        assertEquals("Update-Thread", updater.thread);
        assertEquals(sender.getLocalFile(), updater.dir);
        assertTrue(updater.dir.getPath().endsWith("hms_update.apk"));
        assertEquals("[200:5/10 main]", updates.toString());
    }

    @Test
    public void withoutMountedStorageTheDownloadIsSkippedWithCode202() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        RecordingUpdater updater = new RecordingUpdater();
        UpdateThreadWrapper sender = new UpdateThreadWrapper(RuntimeEnvironment.getApplication(), updater);

        final List<String> updates = new ArrayList<>();
        final CountDownLatch reported = new CountDownLatch(1);
        sender.download(new DownloadRequest(), null, new DownloadCallback() {
            @Override public void onUpdate(int status, int received, int total) {
                updates.add(status + ":" + received + "/" + total);
                reported.countDown();
            }
        });
        reported.await(2, TimeUnit.SECONDS);

        assertEquals("[202:0/0]", updates.toString());
        assertNull(updater.dir);
        assertNull(sender.getLocalFile());
    }

    @Test
    public void promptOffersInstallWhenHmsIsMissingAndUpdateWhenPresent() {
        Application app = RuntimeEnvironment.getApplication();
        new InstallPromptDialog(app).show();
        AlertDialog missing = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hms_install_message),
                ((TextView) missing.findViewById(R.id.hms_update_message)).getText().toString());
        assertEquals(app.getString(R.string.hms_install),
                missing.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

        PackageInfo hms = new PackageInfo();
        hms.packageName = "com.huawei.hwid";
        shadowOf(app.getPackageManager()).installPackage(hms);
        new InstallPromptDialog(app).show();
        AlertDialog present = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.hms_update),
                present.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        present.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!present.isShowing());
    }
}
