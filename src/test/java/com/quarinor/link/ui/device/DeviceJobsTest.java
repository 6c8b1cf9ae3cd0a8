package com.quarinor.link.ui.device;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Point;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.quarinor.link.ui.device.zxing.camera.CameraManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.mediatek.wearable.WearableManager;
import com.quarinor.account.AccountManager;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.remote.http.entry.Alarm;
import com.quarinor.link.data.remote.http.entry.DialInfoResponse;
import com.quarinor.link.presenter.device.AlarmContract;
import com.quarinor.link.presenter.device.AlarmEditPresenter;
import com.quarinor.link.presenter.device.BindDevicePresenter;
import com.quarinor.link.presenter.device.DetailContract;
import com.quarinor.link.presenter.device.DeviceBindPresenter;
import com.quarinor.link.presenter.device.DeviceDetailPresenter;
import com.quarinor.link.presenter.device.DeviceDialPresenter;
import com.quarinor.link.presenter.device.DialInfoContract;
import com.quarinor.link.presenter.device.GeneralSettingContract;
import com.quarinor.link.presenter.device.WearModeContract;
import com.quarinor.link.transaction.bluetooth.AutomaticSyncManager;
import com.quarinor.link.transaction.bluetooth.BandController;
import com.quarinor.link.transaction.bluetooth.BluetoothCommandSender;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.NativeGatt;
import com.quarinor.link.transaction.bluetooth.PacketParser;
import com.quarinor.link.transaction.bluetooth.W3Controller;
import com.quarinor.standin.DevicePaths;
import com.quarinor.standin.StandInServer;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import java.io.File;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


/**
 * The device tab's jobs through the screens' presenters, on the stand-in server and watch.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceJobsTest extends DeviceTestBase {
    @Test
    public void anAlarmSetOnTheEditScreenReachesTheWatchAndIsKept() throws Exception {
        connect();
        AlarmEditPresenter presenter = new AlarmEditPresenter(new AlarmContract.AlarmView() {
            @Override public void showLoading() { }
            @Override public void hideLoading() { }
            @Override public void showMessage(String message) { }
            @Override public void showAlarmEnabled(int alarmEnabled) { }
            @Override public void showAlarmTime(int alarmTime) { seen.add(alarmTime); }
        }, app, repository, new Handler(Looper.getMainLooper()));
        // As the edit screen fills a new alarm: weekdays only, 07:30.
        Alarm alarm = new Alarm();
        alarm.setReminderType(2);
        alarm.setWeekdays("0:1:1:1:1:1:0:");
        alarm.setAlarmIndex(-1);
        alarm.setDeviceDataType("w2");
        alarm.setIsOpen(true);
        alarm.setTime("07:30");
        alarm.setDate("2024-03-05 07:30:00");
        presenter.updateAlarm(alarm, presenter.getAlarmList());
        Frame sent = expect(2, 2, (byte) 0);
        assertEquals(7, sent.payload[4]);
        assertEquals(30, sent.payload[5]);
        assertEquals(R.string.sync_alarm_success, nextSeen());
        List<Alarm> kept = repository.getAlarms(1);
        assertEquals(1, kept.size());
        assertEquals("07:30", kept.get(0).getTime());
    }

    @Test
    public void aOneTimeAlarmOnTheWatchIsKeptWithItsDateOnASync() throws Exception {
        connect();
        // 5 March 2024 (year - 2000, month 1-12, day), 07:30, on and repeating on no day, index 0.
        alarms = new byte[]{1, 24, 3, 5, 7, 30, (byte) 0x80, 0};
        sync(80, "W2_V1.0");
        List<Alarm> kept = repository.getAlarms(1);
        assertEquals(1, kept.size());
        assertEquals("2024-03-05 07:30:00", kept.get(0).getDate());
    }

    @Test
    public void unbindingDropsTheServersBindingTellsTheWatchAndForgetsTheDevice() throws Exception {
        connect();
        bindOnServer("w2", "0123456789AB");
        assertEquals(USER, DevicePaths.ownerOf("w2", "0123456789AB"));

        detailPresenter().startSync();
        Frame unbind = expect(1, 2, (byte) 0);
        assertArrayEquals(new byte[]{0}, unbind.payload);
        assertEquals("unbound true", nextSeen());
        assertNull(DevicePaths.ownerOf("w2", "0123456789AB"));
        assertEquals(-1, repository.getDeviceType());
        assertEquals("", repository.getDeviceGattMac(1));
    }

    @Test
    public void aWatchFaceFromTheBundledSetIsChosenOnTheWatch() throws Exception {
        connect();
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final List<DialInfoResponse.Data> faces = new ArrayList<>();
        DeviceDialPresenter presenter = new DeviceDialPresenter(screen, new Handler(Looper.getMainLooper()),
                new DialInfoContract.DialInfoView() {
                    @Override public void showMessage(int resId) { seen.add(resId); }
                    @Override public void showLoading() { }
                    @Override public void showError(int dial) { seen.add("current " + dial); }
                    @Override public void showDialList(List<DialInfoResponse.Data> list, int dial) {
                        faces.addAll(list);
                    }
                }, BluetoothManager.getInstance(), repository);
        presenter.setSubscription(new rx.subscriptions.CompositeSubscription());
        presenter.selectDial("w2");
        byte[] info = new byte[51];
        System.arraycopy("W2_1.0".getBytes(), 0, info, 0, 6);
        info[50] = 1;
        expect(6, 0x20, info);
        assertEquals("current 1", nextSeen());
        await(() -> faces.size() == 3);
        assertEquals("Ocean", faces.get(1).getPicEngName());
        assertTrue(new File(faces.get(1).getPicUrl()).isFile());

        presenter.setDialPosition(2);
        assertArrayEquals(new byte[]{2}, expect(2, 0x20, (byte) 0).payload);
        assertEquals(R.string.suc_to_set, nextSeen());
    }

    /** Both bind screens: a wearing hand sent while the server cannot be reached is not kept. */
    @Test
    public void aWearingHandTheServerDidNotTakeIsNotKept() throws Exception {
        repository.setDeviceWearMode("0", 1);
        StandInServer.stop();
        try {
            BindDevicePresenter scanned = new BindDevicePresenter(
                    toasts(GeneralSettingContract.GeneralSettingView.class), repository, null);
            scanned.setSubscription(new rx.subscriptions.CompositeSubscription());
            scanned.syncWearMode(1);
            assertEquals(R.string.sync_wear_mode_fail_net, nextSeen());
            DeviceBindPresenter paired = new DeviceBindPresenter(toasts(DetailContract.DetailView.class), repository, 1);
            paired.setSubscription(new rx.subscriptions.CompositeSubscription());
            paired.syncWearMode(1);
            assertEquals(R.string.sync_wear_mode_fail_net, nextSeen());
            assertEquals("0", repository.getDeviceWearMode(1));
        } finally {
            StandInServer.start();
        }
    }

    /** A screen that records the toasts it is asked to show and does nothing else. */
    <T> T toasts(Class<T> view) {
        return view.cast(java.lang.reflect.Proxy.newProxyInstance(view.getClassLoader(), new Class<?>[]{view},
                (proxy, method, args) -> {
                    if (method.getName().startsWith("showToast")) {
                        seen.add(args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }
}
