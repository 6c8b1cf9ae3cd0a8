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
import com.quarinor.link.presenter.device.DeviceDetailPresenter;
import com.quarinor.link.presenter.device.DeviceDialPresenter;
import com.quarinor.link.presenter.device.DialInfoContract;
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
import com.quarinor.link.transaction.bluetooth.epo.EpoFilesHelper;
import com.quarinor.link.util.WeatherUtils;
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
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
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
 * The stand-in server and the stand-in watch for the device tab's jobs: the app's frames are read
 * off the link and the watch's answers fed back in the framing the app itself writes.
 */
public abstract class DeviceTestBase {
    static final String ADDRESS = "01:23:45:67:89:AB";
    static final String USER = "u2001";

    final WearableManager link = WearableManager.getInstance();
    final BlockingQueue<Object> seen = new LinkedBlockingQueue<>();
    Application app;
    DataRepository repository;
    ServiceController<BluetoothService> service;
    /** The watch's statistics file (the day's steps and resting rates) that a sync hands over, or null. */
    byte[] statistics;
    /** The alarms the watch holds (a count, then seven bytes each) that a sync reads, or null. */
    byte[] alarms;

    /** One command the app sent: header fields and payload. */
    static class Frame {
        final int command, sub;
        final byte[] payload;

        Frame(byte[] raw) {
            command = ByteUtils.readShort(raw, 3);
            sub = raw[6] & 0xff;
            payload = Arrays.copyOfRange(raw, 8, 8 + (raw[7] & 0xff));
        }
    }

    @BeforeClass
    public static void startServer() throws Exception {
        // The stand-in server listens where the app's sport host points (link.host in pom.xml).
        StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        StandInServer.stop();
    }

    static void reset(Class<?> type, String field) throws Exception {
        java.lang.reflect.Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }

    /** The singletons as a new process has them. */
    static void resetSingletons() throws Exception {
        for (Class<?> c : new Class<?>[]{BluetoothCommandSender.class, PacketParser.class, BandController.class,
                W3Controller.class, NativeGatt.class, AutomaticSyncManager.class}) {
            reset(c, "instance");
        }
        GreenDaoHelper.close();
        reset(BluetoothManager.class, "sInstance");
        reset(com.quarinor.link.transaction.bluetooth.exspp.ExSppService.class, "sInstance");
        reset(DataRepository.class, "INSTANCE");
        BluetoothConfig.enabled = false;
        BluetoothConfig.connected = false;
        BluetoothConfig.address = null;
        BluetoothConfig.deviceType = 0;
        BluetoothConfig.protocolVersion = 1;
        WeatherUtils.weatherInfo = null;
    }

    @Before
    public void setUp() throws Exception {
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        AccountUser user = new AccountUser();
        user.setId(USER);
        AccountManager.getInstance().saveUser(user);
        repository = DataRepository.getInstance(app);
        repository.setDeviceType(1);
        service = Robolectric.buildService(BluetoothService.class).create();
    }

    @After
    public void tearDown() throws Exception {
        link.disconnect();
        service.destroy();
        Thread.sleep(100);
        while (link.pollSent(0) != null) {
        }
        resetSingletons();
    }

    /**
     * The next frame the app sent within millis, without its controller header, leaving out its
     * acknowledgements; null when none came. The main looper runs meanwhile: server answers and
     * UI steps come through it.
     */
    byte[] sent(int millis) throws InterruptedException {
        while (true) {
            byte[] sent = null;
            for (int wait = 0; wait < millis / 10 && sent == null; wait++) {
                shadowOf(Looper.getMainLooper()).idle();
                sent = link.pollSent(10);
            }
            if (sent == null) {
                return null;
            }
            int spaces = 0;
            int i = 0;
            while (spaces < 5 && i < sent.length) {
                if (sent[i++] == ' ') {
                    spaces++;
                }
            }
            byte[] frame = Arrays.copyOfRange(sent, i, sent.length);
            int command = ByteUtils.readShort(frame, 3);
            int sub = frame[6] & 0xff;
            if (!(command == 3 && (sub == 0xFE || sub == 0x22))) {
                return frame;
            }
        }
    }

    /** The next command the app sent to the watch. */
    Frame next() throws InterruptedException {
        byte[] sent = sent(5000);
        assertNotNull("the app sent nothing", sent);
        return new Frame(sent);
    }

    /** The next command, which must be command/sub; the watch answers it with reply. */
    Frame expect(int command, int sub, byte... reply) throws InterruptedException {
        Frame frame = next();
        assertEquals("command", command, frame.command);
        assertEquals("sub command", sub, frame.sub);
        answer(frame, reply);
        return frame;
    }

    /** The watch answers the frame with reply. */
    void answer(Frame frame, byte... reply) {
        byte[] framed = ByteUtils.buildFrame(1, 1, frame.command, (byte) frame.sub, reply);
        byte[] head = ("band_sender band_receiver 0 " + framed.length + " ").getBytes();
        byte[] data = Arrays.copyOf(head, head.length + framed.length);
        System.arraycopy(framed, 0, data, head.length, framed.length);
        link.feed(data);
    }

    /** The account holds the watch (type w1..w6, address without colons) on the server, as a bind leaves it. */
    void bindOnServer(String type, String deviceId) throws Exception {
        repository.bindDevice(deviceId, new rx.Subscriber<Object>() {
            @Override public void onCompleted() { }
            @Override public void onError(Throwable e) { seen.add(e); }
            @Override public void onNext(Object o) { seen.add("bound"); }
        }, type);
        assertEquals("bound", nextSeen());
    }

    /** The watch nearby, under the name it advertises. */
    BluetoothDevice watch() {
        return watch(1);
    }

    /** A device of the type (0 W1 band, 1 W2 watch) nearby, under the name it advertises. */
    BluetoothDevice watch(int type) {
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS);
        shadowOf(device).setName("QuarinorW" + (type + 1) + "-0123456789AB");
        return device;
    }

    void connect() throws Exception {
        connect(1);
    }

    void connect(int type) throws Exception {
        connect(type, 5);
    }

    /** Binds (1/1) and logs in (1/3) as the app does on a first connect; the device speaks protocol. */
    void connect(int type, int protocol) throws Exception {
        BluetoothManager.getInstance().connect(watch(type), code -> { });
        expect(1, 1, (byte) 0);
        expect(1, 3, (byte) 0, (byte) protocol);
        await(() -> BluetoothManager.getInstance().isConnected());
        seen.clear();
    }

    /**
     * A data sync as the app runs it after connecting, the watch answering: no records to hand
     * over (but the statistics file, when set), its battery and version as given.
     */
    void sync(int battery, String version) throws Exception {
        sync(battery, version, () -> AutomaticSyncManager.getInstance().syncData(false, true, false));
    }

    /** The same, the sync begun by start (a tap on a screen's sync button). */
    void sync(int battery, String version, Runnable start) throws Exception {
        repository.saveEpoDownloadTime("utc_EPO_GR_9", "1");
        java.lang.reflect.Method gnssHour = EpoFilesHelper.class.getDeclaredMethod("getGnssUtcHour");
        gnssHour.setAccessible(true);
        int epoHour = (Integer) gnssHour.invoke(null);
        start.run();
        syncAnswers(battery, version, epoHour);
    }

    /** Answers the sync's requests until its last one (2/0x0F). */
    void syncAnswers(int battery, String version, int epoHour) throws Exception {
        while (true) {
            Frame request = next();
            byte[] reply = {0};
            if (request.command == 6 && request.sub == 6) {
                reply = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(epoHour).array();
            } else if (request.command == 6 && request.sub == 4) {
                reply = new byte[4];
            } else if (request.command == 6 && request.sub == 3) {
                reply = version.getBytes();
            } else if (request.command == 6 && request.sub == 5 && alarms != null) {
                reply = alarms;
            } else if (request.command == 6 && request.sub == 1) {
                reply = new byte[]{(byte) battery};
            } else if (request.command == 6 && request.sub == 0x1F) {
                // A band's info: battery, charge time, version from byte 5, EPO time, resting rates.
                reply = new byte[46];
                reply[0] = (byte) battery;
                System.arraycopy(version.getBytes(), 0, reply, 5, version.length());
            } else if (request.command == 3 && request.payload[0] == 32) {
                // The watch's file counts: one statistics file when it holds one.
                reply = ByteBuffer.allocate(22).put(9, (byte) (statistics == null ? 0 : 1))
                        .putShort(10, (short) (statistics == null ? 0 : 1))
                        .put(20, (byte) (statistics == null ? 0 : 1)).array();
            } else if (request.command == 3 && request.payload[0] == 37) {
                reply = ByteBuffer.allocate(10 + statistics.length).put((byte) 37).putInt(statistics.length)
                        .putInt(statistics.length).put((byte) statistics.length).put(statistics).array();
            } else if (request.command == 3 && request.payload[0] == 9) {
                // A band's history size (type 10): none.
                reply = new byte[11];
                reply[0] = 10;
            }
            answer(request, reply);
            if (request.command == 2 && request.sub == 0x0F) {
                return;
            }
        }
    }

    /** Runs the main looper, its clock going with real time, until done() holds or ten seconds pass. */
    static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        assertTrue("timed out", done.call());
    }

    /** A detail-screen view that records what it is shown. */
    class DetailView implements WearModeContract.WearModeView {
        @Override public void showMessage(int resId) { seen.add(resId); }
        @Override public void showLoading() { }
        @Override public void hideLoading() { }
        @Override public void showWearModeState(int resId) { }
        @Override public void setWearModeEnabled(boolean enabled) { seen.add("unbound " + enabled); }
        @Override public void showWearModeSuccess() { }
        @Override public void showDeviceInfo(String info) { seen.add("battery " + info); }
    }

    DeviceDetailPresenter detailPresenter() {
        DeviceDetailPresenter presenter = new DeviceDetailPresenter(repository, new DetailView(),
                new Handler(Looper.getMainLooper()), BluetoothManager.getInstance(), 1);
        presenter.setSubscriptions(new rx.subscriptions.CompositeSubscription());
        return presenter;
    }

    Object nextSeen() throws Exception {
        await(() -> !seen.isEmpty());
        return seen.poll();
    }

    static Object field(Object target, String name) throws Exception {
        Class<?> type = target.getClass();
        while (true) {
            try {
                java.lang.reflect.Field f = type.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(target);
            } catch (NoSuchFieldException e) {
                type = type.getSuperclass();
            }
        }
    }

    /**
     * The camera shows the code: a preview frame (landscape, luminance first) of a white scene
     * with the QR code of text upright in its middle.
     */
    static void showCode(CameraManager camera, String text) throws Exception {
        Point size = camera.getCameraResolution();
        int w = size.x;
        int h = size.y;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h * 3 / 5, h * 3 / 5);
        byte[] frame = new byte[w * h * 3 / 2];
        Arrays.fill(frame, (byte) 0xff);
        // Upright pixel (c, r) is landscape pixel (x = r, y = h - 1 - c).
        int left = (h - code.getWidth()) / 2;
        int top = (w - code.getHeight()) / 2;
        for (int r = 0; r < code.getHeight(); r++) {
            for (int c = 0; c < code.getWidth(); c++) {
                if (code.get(c, r)) {
                    frame[(top + r) + (h - 1 - (left + c)) * w] = 0;
                }
            }
        }
        shadowOf((Camera) field(camera, "camera")).invokePreviewCallback(frame);
    }

    /** Presses a button of the dialog showing now. */
    static void press(int which) throws Exception {
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
    }

    static void click(Activity screen, int id) throws Exception {
        await(() -> screen.findViewById(id) != null && screen.findViewById(id).isShown());
        screen.findViewById(id).performClick();
    }

    /** The screen's camera opens once its preview surface exists. */
    static void surfaceReady(Activity screen) {
        SurfaceView preview = screen.findViewById(R.id.capture_preview);
        for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(preview.getHolder());
        }
    }

    /** The phone as the device screens expect it: permissions granted, location on, the watch in range. */
    void phoneReady() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.READ_SMS, Manifest.permission.READ_CONTACTS);
        Settings.Secure.putInt(app.getContentResolver(), Settings.Secure.LOCATION_MODE,
                Settings.Secure.LOCATION_MODE_HIGH_ACCURACY);
        link.addNearbyDevice(watch());
    }

}
