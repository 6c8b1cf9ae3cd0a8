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
import com.quarinor.link.ui.device.page.CapturePage;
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
        List<?> pages = (List<?>) field(field(field(screen, "presenter"), "bindView"), "pages");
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
        assertEquals(ADDRESS, repository.getDeviceExtra(1));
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

}
