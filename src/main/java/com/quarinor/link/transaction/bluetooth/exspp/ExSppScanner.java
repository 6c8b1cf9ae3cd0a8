/*
 * Finds one classic Bluetooth device by address and makes sure it is bonded, reporting a single
 * true or false to a ScanCallback. scanFor stores the target and callback, then startScan
 * registers a broadcast receiver, starts discovery and arms a 60-second timer. The receiver
 * reports success when the target is found already bonded or later becomes bonded. It reports
 * failure when bonding falls from BONDING to NONE, or when discovery ends with no bond attempt;
 * otherwise the timer reports failure. Every report clears mCallback before stopScan, so later
 * broadcasts or the timer find no callback and do nothing.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.util.LogUtil2;

import java.util.Timer;
import java.util.TimerTask;

/**
 * [ExSPP] Classic bluetooth scanner.
 */
public class ExSppScanner {

    private static final String TAG = "[ExSPP]ExSPPController";

    // [ExSPP] Scan timeout time, 60s.
    private static final long SCAN_TIMEOUT_TIME = 60 * 1000;

    /**
     * Replaced on each startScan; java.util.Timer runs ScanTimeoutTask on its own thread, not the
     * receiver's.
     */
    private Timer mTimer;

    // [ExSPP] Address of the device to scan for
    private String mTargetAddr = null;

    private ScanCallback mCallback = null;

    private boolean mReceiverRegistered = false;

    /**
     * Set by createBond; once true, the end of discovery no longer counts as failure and the
     * bond-state broadcast decides.
     */
    private boolean mBondStarted = false;

    private boolean mDiscoveryStarted = false;

    public boolean scanFor(String btAddr, ScanCallback runnable) {
        boolean ret = true;
        // An empty address or a missing callback fails at once without touching the adapter.
        if (TextUtils.isEmpty(btAddr) || runnable == null) {
            LogUtil2.error(TAG, "startScan, return");
            ret = false;
        } else {
            mTargetAddr = btAddr;
            mCallback = runnable;
            ret = startScan();
        }
        return ret;
    }

    private boolean startScan() {
        boolean ret = false;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) {
            LogUtil2.error(TAG, "startScan, return");
        } else {
            Context context = PhiLinkApp.getContext().getApplicationContext();

            // A discovery already running is cancelled so that startDiscovery begins a new one for
            // this scan.
            if (btAdapter.isDiscovering()) {
                btAdapter.cancelDiscovery();
                LogUtil2.error(TAG, "startScan, cancel");
            }

            IntentFilter intent = new IntentFilter();
            intent.addAction(BluetoothDevice.ACTION_FOUND);
            intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
            intent.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
            intent.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
            // Cleared before startDiscovery so that a DISCOVERY_FINISHED from the discovery
            // cancelled above, arriving before this scan's DISCOVERY_STARTED, is not taken as
            // failure.
            mDiscoveryStarted = false;
            // The flag keeps a repeated startScan from registering the same receiver twice;
            // stopScan clears it on unregister.
            if (!mReceiverRegistered) {
                context.registerReceiver(mScanReceiver, intent, null,
                        null);
                mReceiverRegistered = true;
            }
            // The return says whether discovery could start; the timer is armed either way, so a
            // failed start still ends in a timeout report.
            ret = btAdapter.startDiscovery();
            LogUtil2.debug(TAG, "startScan, sBtAddr=" + mTargetAddr + " " + ret);

            // [ExSPP] Timeout monitor.
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = new Timer(TAG + ":TimeoutTimer");
            } else {
                mTimer = new Timer(TAG + ":TimeoutTimer");
            }
            mTimer.schedule(new ScanTimeoutTask(), SCAN_TIMEOUT_TIME);
        }
        return ret;
    }

    /**
     * A second call skips the unregister because of the flag and finds mTimer already null.
     */
    private void stopScan() {
        if (mReceiverRegistered) {
            Context context = PhiLinkApp.getContext().getApplicationContext();
            context.unregisterReceiver(mScanReceiver);
            mReceiverRegistered = false;
        }

        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter == null) {
            LogUtil2.error(TAG, "stopScan, return");
        } else {
            if (btAdapter.isDiscovering()) {
                boolean ret = btAdapter.cancelDiscovery();
                LogUtil2.debug(TAG, "stopScan, cancel " + ret);
            }

            // [ExSPP] Cancel timeout monitor if canceled
            if (mTimer != null) {
                mTimer.cancel();
                mTimer = null;
            }
        }
    }

    private final BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtil2.debug(TAG, "onReceive intent=" + intent.toString());
            String action = intent.getAction();

            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) {
                LogUtil2.debug(TAG, "onReceive, addr=" + device.getAddress() + " type: "
                        + device.getType());
            }

            // Found devices are ignored unless the address matches the target and the type is
            // CLASSIC or DUAL, so an LE-only device with that address is skipped.
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                if (device != null && !TextUtils.isEmpty(device.getAddress())
                        && mTargetAddr.equals(device.getAddress())) {
                    if (device.getType() != BluetoothDevice.DEVICE_TYPE_CLASSIC
                            && device.getType() != BluetoothDevice.DEVICE_TYPE_DUAL) {
                        return;
                    }
                } else {
                    return;
                }
                LogUtil2.debug(TAG, "onReceive, addr=" + device.getAddress() + " type: "
                        + device.getType());

                // A target that is already bonded succeeds at once; otherwise bonding starts and
                // the answer comes through ACTION_BOND_STATE_CHANGED.
                if (device.getBondState() == BluetoothDevice.BOND_BONDED) {
                    if (mCallback != null) {
                        mCallback.onScanResult(true);
                        mCallback = null;
                        stopScan();
                    }
                } else {
                    LogUtil2.debug(TAG, "createBond()");
                    // If createBond returns false, mBondStarted stays false and the end of
                    // discovery then reports failure.
                    mBondStarted = device.createBond();
                }
            } else if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
                int prevState = intent.getIntExtra(BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                        BluetoothDevice.BOND_NONE);

                int currState = intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE,
                        BluetoothDevice.BOND_NONE);

                LogUtil2.debug(TAG, "Bond: " + device.getAddress() + " " + prevState + "->"
                        + currState);

                // Only two transitions act: a change to BONDED for the target succeeds, and
                // BONDING to NONE fails. Others, such as NONE to BONDING, are only logged.
                if (currState == BluetoothDevice.BOND_BONDED &&
                        device != null &&
                        mTargetAddr != null &&
                        !TextUtils.isEmpty(device.getAddress()) &&
                        mTargetAddr.equals(device.getAddress())) {
                    if (mCallback != null) {
                        mCallback.onScanResult(true);
                        mCallback = null;
                        stopScan();
                    }
                } else if (currState == BluetoothDevice.BOND_NONE &&
                        prevState == BluetoothDevice.BOND_BONDING) {
                    // [ExSPP] Pairing process failed if switch from bonding to bond-none
                    if (mCallback != null) {
                        mCallback.onScanResult(false);
                        mCallback = null;
                        stopScan();
                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)) {
                // Marks that this scan's discovery really began, which the DISCOVERY_FINISHED
                // check requires.
                mDiscoveryStarted = true;
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                // The end of discovery means failure only if this scan's discovery had started,
                // no pairing was started and no result was given yet.
                if (mDiscoveryStarted && !mBondStarted && mCallback != null) {
                    mCallback.onScanResult(false);
                    mCallback = null;
                    stopScan();
                }
            }
        }
    };

    // --------------------------------------------------------------------

    private class ScanTimeoutTask extends TimerTask {
        @Override
        public void run() {
            // A null callback means a result was already given, so a late timer does nothing.
            if (mCallback != null) {
                LogUtil2.debug(TAG, "scan timeout");
                mCallback.onScanResult(false);
                mCallback = null;
                stopScan();
            }
        }
    }
}
