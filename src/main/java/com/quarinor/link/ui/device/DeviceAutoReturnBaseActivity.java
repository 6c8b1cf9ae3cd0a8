/*
 * Base for device screens that react to losing the Bluetooth connection. It registers a listener
 * on the shared BluetoothManager in onCreate and removes it in onDestroy. States 5 and 6 trigger a
 * toast and then, unless shouldAutoFinish is overridden to return false, finish the screen two
 * seconds later. Subclasses must return a handler from createHandler for any of this to happen.
 */
package com.quarinor.link.ui.device;

import android.os.Bundle;

import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothManager;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.util.ToastHelper;

public abstract class DeviceAutoReturnBaseActivity extends DeviceBaseActivity {
    /**
     * Shared client that subclasses also use to check the connection.
     */
    public BluetoothManager bluetoothClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate, which has already created the handler.
        initBluetooth();
    }

    private void initBluetooth() {
        bluetoothClient = BluetoothManager.getInstance(getApplicationContext());
        bluetoothClient.addStateListener(connectionListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered so the shared manager stops calling back into a destroyed activity.
        bluetoothClient.removeStateListener(connectionListener);
    }

    private BluetoothManager.BluetoothStateListener connectionListener = new BluetoothManager.BluetoothStateListener() {
        @Override
        public void onStateChanged(int type, int state) {
            switch (state) {
                // 断开连接的状态
                case 5:
                case 6:
                    handleDisconnect(shouldAutoFinish());
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 断开时是否自动退出，默认都退出
     *
     * @return true-自动返回前一页;false-不自动返回前一页
     */
    public boolean shouldAutoFinish() {
        return true;
    }

    private void handleDisconnect(final boolean shouldFinish) {
        // A subclass whose createHandler returns null gets neither the toast nor the automatic
        // finish.
        if (handler == null) {
            return;
        }
        // Disconnects are also ignored when the current device address is not valid.
        if (!BluetoothUtils.isCurrentDeviceAddressValid()) {
            return;
        }
        Runnable r = new Runnable() {
            @Override
            public void run() {
                ToastHelper.showToastRes(DeviceResources.getCheckConnectionRes(DataRepository.peekInstance()
                        .getDeviceType()));
            }
        };
        // The toast is posted to the UI thread, because the state callback may arrive on another
        // thread.
        runOnUiThread(r);
        if (shouldFinish) {
            // Finishing is delayed by 2000 ms through the weak handler, which leaves the toast
            // visible first.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    finish();
                }
            }, 2000);
        }
    }
}
