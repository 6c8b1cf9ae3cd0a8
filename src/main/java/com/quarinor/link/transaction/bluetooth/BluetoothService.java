package com.quarinor.link.transaction.bluetooth;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.mediatek.wearable.WearableManager;
import com.quarinor.link.transaction.bluetooth.epo.EpoController;
import com.quarinor.link.transaction.bluetooth.exspp.ExSppController;
import com.quarinor.link.util.LogUtil2;

/**
 * 蓝牙服务：启动Wearable SDK，注册各个Controller，并初始化BleManager
 */
public class BluetoothService extends Service {
    public static final String TAG = "[Bluetooth]BluetoothService";

    private static volatile boolean sRunning = false;

    public static boolean isRunning() {
        return sRunning;
    }

    public static void startIfNotRunning(Context context) {
        if (!sRunning) {
            LogUtil2.debug(TAG, "启动BluetoothService");
            context.startService(new Intent(context, BluetoothService.class));
        }
    }

    public static void stopIfRunning(Context context) {
        if (sRunning) {
            LogUtil2.debug(TAG, "停止BluetoothService");
            context.stopService(new Intent(context, BluetoothService.class));
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil2.debug(TAG, "onCreate");
        // Set first: BleManager.init and the scanner only act while the service runs.
        sRunning = true;
        WearableManager.getInstance();
        BandController.getInstance().init();
        W3Controller.getInstance().init();
        EpoController.getInstance().init();
        ExSppController.getInstance().init();
        NativeGatt.getInstance();
        BluetoothManager.getInstance(getApplicationContext()).init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LogUtil2.debug(TAG, "onDestroy");
        BluetoothManager.getInstance(getApplicationContext()).onDestroy();
        BandController.getInstance().tearDown();
        W3Controller.getInstance().tearDown();
        EpoController.getInstance().tearDown();
        ExSppController.getInstance().tearDown();
        sRunning = false;
        super.onDestroy();
    }
}
