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
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.view.View;
import android.widget.TextView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quarinor.account.AuthorizationCodeStore;
import com.quarinor.standin.SportPaths;
import org.robolectric.shadows.ShadowActivity;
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
import com.quarinor.link.ui.device.page.CapturePage;
import com.quarinor.link.ui.device.zxing.camera.CameraManager;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import com.mediatek.wearable.ClassicLink;
import com.mediatek.wearable.ExSppLink;
import com.mediatek.wearable.WearableManager;
import com.quarinor.account.AccountManager;
import com.quarinor.account.data.model.AccountUser;
import com.quarinor.link.R;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.local.database.GreenDaoHelper;
import com.quarinor.link.data.model.Notification;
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
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.ui.MainPageActivity;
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
import java.nio.ByteBuffer;
import java.time.Duration;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;


/**
 * The device tab's jobs through its screens as the app joins them, on the stand-in server and watch.
 */
@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest extends DeviceTestBase {
    @Test
    public void aWatchIsBoundByScanningItsCodeAndPairing() throws Exception {
        phoneReady();
        Intent start = new Intent(app, DeviceBindingOptionsActivity.class)
                .putExtra(DeviceBindingOptionsActivity.PRE_DEVICE_TYPE_KEY, -1)
                .putExtra(DeviceBindingOptionsActivity.CUR_DEVICE_TYPE_KEY, 1);
        ActivityController<DeviceBindingOptionsActivity> controller =
                Robolectric.buildActivity(DeviceBindingOptionsActivity.class, start).setup();
        DeviceBindingOptionsActivity screen = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        surfaceReady(screen);
        List<?> pages = (List<?>) field(field(field(screen, "presenter"), "pageManager"), "pages");
        showCode(((CapturePage) pages.get(1)).getCameraManager(), "W2-0123456789AB");
        press(DialogInterface.BUTTON_POSITIVE);

        // The owner check and the upload go to the server, then the phone binds the watch.
        expect(1, 1, (byte) 0);
        expect(1, 3, (byte) 0, (byte) 5);
        assertEquals(USER, DevicePaths.ownerOf("w2", "0123456789AB"));
        click(screen, R.id.device_bind_success_view);
        click(screen, R.id.right_hand_layout);
        click(screen, R.id.confirm_view);
        await(screen::isFinishing);
        assertEquals(34, shadowOf(screen).getResultCode());
        assertEquals("1", DevicePaths.handOf(USER));
        assertEquals(ADDRESS, repository.getDeviceGattMac(1));
    }

    @Test
    public void aWatchIsBoundFromTheCodeScannedOnTheHomeScanner() throws Exception {
        phoneReady();
        repository.setDeviceType(-1);
        QrScannerActivity scanner = Robolectric.buildActivity(QrScannerActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        surfaceReady(scanner);
        showCode(scanner.getCameraManager(), "W2-0123456789AB-2024");
        press(DialogInterface.BUTTON_POSITIVE);
        await(scanner::isFinishing);
        Intent next = shadowOf(scanner).getNextStartedActivity();
        assertEquals("W2-0123456789AB", next.getStringExtra("targetBindDeviceName"));
        assertEquals(1, repository.getDeviceType());

        DeviceQrBindingOptionsActivity screen =
                Robolectric.buildActivity(DeviceQrBindingOptionsActivity.class, next).setup().get();
        expect(1, 1, (byte) 0);
        expect(1, 3, (byte) 0, (byte) 5);
        assertEquals(USER, DevicePaths.ownerOf("w2", "0123456789AB"));
        click(screen, R.id.device_bind_success_view);
        click(screen, R.id.confirm_view);
        await(screen::isFinishing);
        assertEquals("0", DevicePaths.handOf(USER));
        assertEquals(DeviceMenusActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }


    @Test
    public void liftToWakeIsTurnedOffOnTheGeneralSettingsScreenAndOnTheBand() throws Exception {
        repository.setDeviceType(0);
        connect(0);
        boolean before = repository.isLiftTheWrist(0);
        DeviceGeneralSettingsActivity screen =
                Robolectric.buildActivity(DeviceGeneralSettingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.general_setting_layout);
        await(() -> list.getChildCount() == 2);
        list.getChildAt(1).findViewById(R.id.general_setting_switch).performClick();
        assertArrayEquals(new byte[]{(byte) (before ? 0 : 1)}, expect(2, 0x12, (byte) 0).payload);
        await(() -> repository.isLiftTheWrist(0) != before);
    }

    @Test
    public void aHotCityIsChosenAndItsWeatherSentToTheWatch() throws Exception {
        connect(1);
        new AuthorizationCodeStore(app).saveAccessToken("token-1", "7200");
        JsonObject weather = new JsonParser().parse("{now:{code:'0',text:'Sunny',temperature:'21',humidity:'40'},"
                + "air:{aqi:'35',pm25:'12',quality:'good'},daily:["
                + "{date:'d0',text_day:'Sunny',high:'25',low:'14',wind_direction:'N',wind_scale:'2'},"
                + "{date:'d1',text_day:'Cloudy',high:'23',low:'13',wind_direction:'N',wind_scale:'2'},"
                + "{date:'d2',text_day:'Rain',high:'19',low:'12',wind_direction:'N',wind_scale:'2'},"
                + "{date:'d3',text_day:'Rain',high:'18',low:'11',wind_direction:'N',wind_scale:'2'},"
                + "{date:'d4',text_day:'Sunny',high:'24',low:'13',wind_direction:'N',wind_scale:'2'}]}")
                .getAsJsonObject();
        SportPaths.putWeather("Beijing", weather);
        Intent opened = openRow(R.string.weather_setting);
        WeatherSettingsActivity settings = Robolectric.buildActivity(WeatherSettingsActivity.class, opened).setup().get();
        click(settings, R.id.city_layout);
        ShadowActivity.IntentForResult asked = shadowOf(settings).getNextStartedActivityForResult();
        WeatherSelectCityActivity cities =
                Robolectric.buildActivity(WeatherSelectCityActivity.class, asked.intent).setup().get();
        GridView hot = cities.findViewById(R.id.gv_hot_city);
        hot.performItemClick(hot.getChildAt(0), 0, 0);
        assertTrue(cities.isFinishing());
        shadowOf(settings).receiveResult(asked.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());

        byte[] sent = expect(2, 0x21, (byte) 0).payload;
        assertEquals(14, sent[8]);
        assertEquals(25, sent[9]);
        // The city goes as UTF-16 text.
        assertTrue(new String(sent, StandardCharsets.ISO_8859_1).contains(
                new String("Beijing".getBytes(StandardCharsets.UTF_16BE), StandardCharsets.ISO_8859_1)));
        assertEquals("Beijing", repository.getWeatherCityName());
        await(() -> !repository.getUpdateSyncTime().isEmpty());
    }

    @Test
    public void leavingTheWeatherScreenOpenedOfflineKeepsTheChosenCity() throws Exception {
        repository.setWeatherCityName("Beijing");
        shadowOf((android.net.ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        Robolectric.buildActivity(WeatherSettingsActivity.class).setup().destroy();
        assertEquals("Beijing", repository.getWeatherCityName());
    }

    @Test
    public void theDialScreenShowsTheWatchFacesTheServerOffersForTheWatchsVersion() throws Exception {
        connect();
        java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(8, 8, 1), "png", png);
        SportPaths.putWatchFace("W2_1.0", "xh", new JsonParser().parse(
                "{picId:'7',picEngName:'Tide',picChiName:'Chao',picDeName:'Flut'}").getAsJsonObject(), png.toByteArray());
        SportPaths.putWatchFace("W2_1.1", "xh", new JsonParser().parse(
                "{picId:'8',picEngName:'Dune'}").getAsJsonObject(), png.toByteArray());
        DeviceDialSettingActivity screen = Robolectric.buildActivity(DeviceDialSettingActivity.class).setup().get();
        // The watch names its dial version and current face, once for the screen and once for the server list.
        byte[] info = new byte[51];
        System.arraycopy("W2_1.0".getBytes(), 0, info, 0, 6);
        info[50] = 7;
        expect(6, 0x20, info);
        expect(6, 0x20, info);
        RecyclerView list = screen.findViewById(R.id.dial_list);
        await(() -> list.getChildCount() == 1 && ((android.widget.ImageView) list.getChildAt(0)
                .findViewById(R.id.dial_item)).getDrawable() != null);
        View face = list.getChildAt(0);
        assertEquals("Tide", ((TextView) face.findViewById(R.id.dial_name)).getText().toString());
        assertEquals(View.VISIBLE, face.findViewById(R.id.dial_check).getVisibility());
    }

    @Test
    public void switchingToAnotherBoundWatchOnTheDeviceTabTellsTheServerWhichIsOnline() throws Exception {
        // Both watches are bound here only, and each is online after its bind.
        bindOnServer("w2", "0A0B0C0D0E0F");
        bindOnServer("w6", "AB8967452301");
        assertTrue(DevicePaths.isOnline("w2", "0A0B0C0D0E0F"));
        repository.setDeviceGattMac(1, "0A:0B:0C:0D:0E:0F");
        repository.setDeviceGattMac(3, "AB:89:67:45:23:01");
        android.support.v4.app.FragmentActivity main =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DeviceFragment()).commitNow();
        android.widget.ListView list = main.findViewById(R.id.bond_devices_layout);
        await(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        await(() -> !DevicePaths.isOnline("w2", "0A0B0C0D0E0F"));
        assertTrue(DevicePaths.isOnline("w6", "AB8967452301"));
        assertEquals(3, repository.getDeviceType());
    }

    @Test
    public void leavingTheDeviceTabWhileItSwitchesFromAConnectedWatchOpensNothingLater() throws Exception {
        connect();
        repository.setDeviceGattMac(3, "AB:89:67:45:23:01");
        ActivityController<android.support.v4.app.FragmentActivity> controller =
                Robolectric.buildActivity(android.support.v4.app.FragmentActivity.class).setup();
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new DeviceFragment()).commitNow();
        android.widget.ListView list = controller.get().findViewById(R.id.bond_devices_layout);
        await(() -> list.getChildCount() == 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void theDeviceMenuReportsTheVersionTheWatchNamedInASyncToTheServer() throws Exception {
        bindOnServer("w2", "0123456789AB");
        connect();
        Robolectric.buildActivity(DeviceMenusActivity.class).setup();
        sync(76, "W2_1.0.3");
        await(() -> "W2_1.0.3".equals(DevicePaths.romVersionOf("w2", "0123456789AB")));
        await(() -> repository.getDeviceVersionUploaded(1) == 1);
    }

    @Test
    public void theHomeSyncButtonBringsTheWatchsRestingHeartRateToTheHeartRateCard() throws Exception {
        bindOnServer("w2", "0123456789AB");
        connect();
        // One record of now: resting 61, morning 57, 5200 steps.
        int now = (int) (System.currentTimeMillis() / 1000) + BluetoothUtils.getTotalOffset();
        statistics = ByteBuffer.allocate(29).put((byte) 1).putInt(now).put(new byte[]{0, 0, 0, 61, 57, 0})
                .putShort((short) 0).putShort((short) 0).putShort((short) 0).putInt(5200).putInt(3900).putInt(210).array();
        Activity main = Robolectric.buildActivity(MainPageActivity.class).setup().get();
        sync(80, "W2_1.0", () -> main.findViewById(R.id.tv_sync).performClick());
        TextView resting = main.findViewById(R.id.heart_rate_card).findViewById(R.id.tv_resting_heart_rate);
        await(() -> "Resting 61 bpm".equals(resting.getText().toString()));
        assertEquals(57, repository.getRestingHeartRateOn(new Date()).getMorningHr());
    }

    @Test
    public void theNotificationScreenListsTheAppsAllowedOnTheWatchFirst() throws Exception {
        android.content.pm.PackageManager manager = app.getPackageManager();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        for (String name : new String[]{"com.example.chat", "com.example.mail"}) {
            android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
            info.packageName = name;
            info.applicationInfo = new android.content.pm.ApplicationInfo();
            info.applicationInfo.packageName = name;
            shadowOf(manager).installPackage(info);
            android.content.pm.ResolveInfo resolve = new android.content.pm.ResolveInfo();
            resolve.activityInfo = new android.content.pm.ActivityInfo();
            resolve.activityInfo.packageName = name;
            resolve.activityInfo.name = name + ".Main";
            resolve.activityInfo.applicationInfo = info.applicationInfo;
            shadowOf(manager).addResolveInfoForIntent(launcher, resolve);
        }
        repository.setLocalValue("notification_switch", "false");
        Notification mail = new Notification();
        mail.setPackageName("com.example.mail");
        mail.setAllow(true);
        repository.saveNotification(mail);
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.notification_list);
        await(() -> list.getAdapter().getCount() >= 2);
        Notification first = (Notification) list.getAdapter().getItem(0);
        assertEquals("com.example.mail", first.getPackageName());
        assertTrue(first.isAllow());
    }

    /**
     * A load begun while the last one's list waits for the screen: the screen still gets that list.
     * Holding the presenter's lock pins the new load before it lists anything (a load saves the mail
     * app as allowed under that lock).
     */
    @Test
    public void theNotificationScreenLoadedAgainShowsTheAppsTheLastLoadFound() throws Exception {
        android.content.pm.PackageInfo mail = new android.content.pm.PackageInfo();
        mail.packageName = "com.android.email";
        mail.applicationInfo = new android.content.pm.ApplicationInfo();
        mail.applicationInfo.packageName = mail.packageName;
        shadowOf(app.getPackageManager()).installPackage(mail);
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        android.widget.ListView list = screen.findViewById(R.id.notification_list);
        await(() -> list.getAdapter().getCount() == 2);
        Object presenter = field(screen, "presenter");
        ((com.quarinor.link.presenter.device.NotificationPresenter) presenter).startEdit();
        for (Thread loader : Thread.getAllStackTraces().keySet()) {
            if (loader.getClass().getSimpleName().equals("LoadAppsThread")) {
                loader.join(5000);
            }
        }
        synchronized (presenter) {
            ((com.quarinor.link.presenter.device.NotificationPresenter) presenter).startEdit();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(2, list.getAdapter().getCount());
        }
        await(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(t -> t.getClass().getSimpleName().equals("LoadAppsThread")));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void theFirmwareRowUpdatesABandWhichTakesBothImagesWhole() throws Exception {
        byte[][] images = offerBandFirmware(false, 5);
        FotaActivity screen = firmwareRow(FotaActivity.class);
        click(screen, R.id.fota_update_btn);
        expect(6, 1, (byte) 80);
        // Not on Wi-Fi: the size is confirmed first; a sync runs before the transfer.
        press(DialogInterface.BUTTON_POSITIVE);
        syncAnswers(80, "W1_1.0", 0);
        TextView remind = screen.findViewById(R.id.fota_remind_view);
        await(() -> app.getString(R.string.fota_success).equals(remind.getText().toString()));
        assertArrayEquals(images[0], ExSppLink.received(4));
        assertArrayEquals(images[1], ExSppLink.received(1));
    }

    @Test
    public void aForcedUpdateOfABandBelowProtocol5StartsOnOpeningAndTheBandTakesItWhole() throws Exception {
        byte[][] images = offerBandFirmware(true, 4);
        OldFotaActivity screen = firmwareRow(OldFotaActivity.class);
        // Forced: the update starts with no tap.
        expect(6, 1, (byte) 80);
        press(DialogInterface.BUTTON_POSITIVE);
        syncAnswers(80, "W1_1.0", 0);
        // The band agrees to each image and is told of it (type, index 0) before taking it over ExSPP.
        expect(2, 0x23, (byte) 1);
        assertEquals(2, expect(4, 3, new byte[]{2, 0, 0, 0, 0}).payload[0]);
        expect(4, 2, (byte) 1);
        assertEquals(1, expect(4, 3, new byte[]{1, 0, 0, 0, 0}).payload[0]);
        TextView remind = screen.findViewById(R.id.fota_remind_view);
        await(() -> app.getString(R.string.fota_success).equals(remind.getText().toString()));
        assertArrayEquals(images[0], ExSppLink.received(4));
        assertArrayEquals(images[1], ExSppLink.received(1));
    }

    /**
     * The server offers the band W1_1.1 (a GNSS and a system image, random); the band at W1_1.0,
     * on a protocol below the app's, connects and a sync's version read finds the firmware.
     * Returns the two images.
     */
    byte[][] offerBandFirmware(boolean forced, int protocol) throws Exception {
        // Animations end at once (the developer option): Robolectric, the host, otherwise moves its
        // clock through each one, past the band's answers.
        android.animation.ValueAnimator.setDurationScale(0);
        byte[][] images = {new byte[2000], new byte[3000]};
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            for (int i = 0; i < 2; i++) {
                new java.util.Random(i).nextBytes(images[i]);
                out.putNextEntry(new java.util.zip.ZipEntry(i == 0 ? "W1_1.1/gnss.bin" : "W1_1.1/system.bin"));
                out.write(images[i]);
            }
        }
        DevicePaths.publishFirmware("W1_1.1", "Faster sync", zip.toByteArray(), forced);
        repository.setDeviceType(0);
        // As from the app's start, the sync listens to the link; a first connect syncs nothing.
        AutomaticSyncManager.getInstance();
        connect(0, protocol);
        await(() -> BluetoothConfig.enabled);
        // Below the app's protocols, a band's sync only reads its version.
        AutomaticSyncManager.getInstance().syncData(false, true, false);
        expect(6, 3, "W1_1.0".getBytes());
        await(() -> "W1_1.1".equals(repository.getDeviceNewRom(0)));
        return images;
    }

    /** The device menu's firmware row, tapped: the screen it starts, which must be of the type. */
    <T extends Activity> T firmwareRow(Class<T> type) throws Exception {
        Intent next = openRow(R.string.firmware_upgrade);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    @Test
    public void theDetailsScreenShowsTheBatteryAndVersionTheWatchReported() throws Exception {
        connect();
        sync(76, "W2_1.0.3");
        DeviceDetailsActivity screen = Robolectric.buildActivity(DeviceDetailsActivity.class,
                openRow(R.string.device_detail)).setup().get();
        assertEquals("W2_1.0.3", ((TextView) screen.findViewById(R.id.rom_version_view)).getText().toString());
        TextView battery = screen.findViewById(R.id.bracelet_state_of_charge_percent);
        await(() -> battery.getText().toString().contains("76"));
    }

    /** Taps the device menu's row that reads the label; returns the screen it opened. */
    Intent openRow(int label) throws Exception {
        DeviceMenusActivity menu = Robolectric.buildActivity(DeviceMenusActivity.class).setup().get();
        android.widget.ListView rows = menu.findViewById(R.id.device_settings_list);
        await(() -> rows.getChildCount() > 0);
        while (shadowOf(menu).getNextStartedActivity() != null) {
            // what the menu opened itself (the permission request)
        }
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (app.getString(label).equals(((TextView) row.findViewById(R.id.device_item_title)).getText().toString())) {
                rows.performItemClick(row, i, i);
            }
        }
        Intent opened = shadowOf(menu).getNextStartedActivity();
        assertNotNull("the row opened nothing", opened);
        return opened;
    }

    @Test
    public void theFirmwareRowDownloadsANewFirmwareAndTheWatchTakesItWhole() throws Exception {
        connect();
        byte[] image = new byte[3000];
        new java.util.Random(9).nextBytes(image);
        offerFirmware(image);
        FotaByBtActivity screen = firmwareRow(FotaByBtActivity.class);
        click(screen, R.id.fota_update_btn);
        expect(6, 1, (byte) 80);
        // Not on Wi-Fi: the size is confirmed first.
        press(DialogInterface.BUTTON_POSITIVE);
        await(() -> repository.getDeviceDownloadNewRomWatchFileList().equals("image.bin"));
        // A sync runs before the transfer; then the watch is told of the package and names its
        // classic Bluetooth address, where it takes the package.
        syncAnswers(80, "W2_1.0", 0);
        Frame packet = next();
        assertEquals(2, packet.command);
        assertEquals(0x31, packet.sub);
        ClassicLink.expectPackage(app, BluetoothAdapter.getDefaultAdapter().getRemoteDevice(ADDRESS), packet.payload);
        answer(packet, (byte) 0, (byte) 0, (byte) 0xAB, (byte) 0x89, (byte) 0x67, (byte) 0x45, (byte) 0x23, (byte) 0x01);
        TextView remind = screen.findViewById(R.id.fota_remind_view);
        await(() -> app.getString(R.string.fota_watch_transfer_end).equals(remind.getText().toString()));
        assertArrayEquals(image, ClassicLink.received());
    }

    @Test
    public void aWatchChargedBelow30PercentIsNotUpdated() throws Exception {
        connect();
        offerFirmware(new byte[100]);
        FotaByBtActivity screen = Robolectric.buildActivity(FotaByBtActivity.class).setup().get();
        click(screen, R.id.fota_update_btn);
        expect(6, 1, (byte) 29);
        TextView remind = screen.findViewById(R.id.fota_remind_view);
        await(() -> app.getString(R.string.fota_failed).equals(remind.getText().toString()));
        assertEquals(app.getString(R.string.fota_failed_by_watch_low_power),
                ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());
        assertEquals("", repository.getDeviceDownloadNewRomWatchFileList());
    }

    /** The server offers W2_1.1, a package holding image, and a sync of the watch at W2_1.0 finds it. */
    void offerFirmware(byte[] image) throws Exception {
        java.io.ByteArrayOutputStream zip = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(zip)) {
            out.putNextEntry(new java.util.zip.ZipEntry("W2_1.1/image.bin"));
            out.write(image);
        }
        DevicePaths.publishFirmware("W2_1.1", "Faster sync", zip.toByteArray(), false);
        sync(80, "W2_1.0");
        await(() -> "W2_1.1".equals(repository.getDeviceNewRom(1)));
        // A request the app sent twice in the sync is answered again.
        for (byte[] left; (left = sent(300)) != null; ) {
            answer(new Frame(left), (byte) 0);
        }
    }
}
