/*
 * Starts an ExSPP session over the wearable GATT link. A singleton BleSender, registered for the
 * EX_SPP receiver tag, sends a "Req" request, then parses the reply for a Bluetooth address and
 * hands it to ExSppService.connect. mWaitingRsp is set between the request and a valid reply, so a
 * state-5 change in that window marks the service FAILED. The last address taken from a reply is
 * kept for reconnect.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import com.mediatek.wearable.BleSender;
import com.mediatek.wearable.WearableManager;
import com.quarinor.link.util.LogUtil2;

import java.util.HashSet;

/**
 * [ExSPP] Standard Service Controller.
 */
public class ExSppController extends BleSender {

    private static final String TAG = "[ExSPP]ExSPPController";

    private static final String CONTROLLER_NAME = "ExSPPController";
    private static final String SERVICE_ID = "EX_SPP";
    private static final String SPP_HEADER = "EX_SPP";

    private static final String REQ_TAG = "Req";
    private static final String RSP_TAG = "Rsp";

    /**
     * True from a sent request until a well-formed reply arrives; malformed replies leave it set.
     */
    private boolean mWaitingRsp = false;
    private String mConnectedAddr;

    // --------------------------------------------------------------------
    /**
     * [ExSPP] Singleton.
     */
    private static ExSppController sInstance = null;

    /**
     * [ExSPP] Get instance.
     */
    public static ExSppController getInstance() {
        // Created lazily on first call, so the constructor registers the receiver tag once.
        if (sInstance == null) {
            sInstance = new ExSppController();
        }
        return sInstance;
    }

    /**
     * [ExSPP] Constructor.
     */
    private ExSppController() {
        super(CONTROLLER_NAME, 9);
        HashSet<String> services = new HashSet<String>();
        services.add(SERVICE_ID);
        super.setReceiverTags(services);
    }

    // --------------------------------------------------------------------
    public boolean startExSpp() {
        boolean ret = true;
        // Fails early when the wearable link is unavailable or its working mode is 0, and no
        // request is sent.
        if (!WearableManager.getInstance().isAvailable()
                || WearableManager.getInstance().getWorkingMode() == 0) {
            LogUtil2.error(TAG, "startExSPP, BTNotify-GATT disconnected");
            ret = false;
        } else {
            LogUtil2.debug(TAG, "startExSPP");
            try {
                // With the 3-character REQ_TAG this builds "EX_SPP EX_SPP 0 0 3 ", the service
                // header sent ahead of the 3-byte Req body.
                String servInfo = SERVICE_ID + " " + SPP_HEADER + " 0 0 "
                        + REQ_TAG.length() + " ";
                super.sendData(servInfo, REQ_TAG.getBytes(), true, false, 2);
                mWaitingRsp = true;
                // The service goes back to IDLE only after the send call returned, so a throw
                // leaves its state untouched.
                ExSppService.getInstance().setConnectState(ExSppService.STATE_IDLE);
            } catch (Exception e) {
                LogUtil2.error(TAG, "startExSPP exception, " + e.getMessage());
                ret = false;
            }
        }

        return ret;
    }

    @Override
    protected void onStateChanged(int state) {
        super.onStateChanged(state);
        LogUtil2.debug(TAG, "onConnectionStateChange, state = " + state);

        // Only state 5 is acted on, and only while a reply is pending; other states are just
        // logged.
        if (state == 5) {
            if (mWaitingRsp) {
                ExSppService.getInstance().setConnectState(ExSppService.STATE_FAILED);
            }
        }
    }

    @Override
    protected void onResponse(byte[] data) {
        super.onResponse(data);
        boolean ret = true;
        if (!WearableManager.getInstance().isAvailable()
                || WearableManager.getInstance().getWorkingMode() == 0) {
            LogUtil2.error(TAG, "onReceive, BTNotify-GATT disconnected");
        } else {
            String command = new String(data);
            LogUtil2.debug(TAG, "onReceive, command=" + command + " "
                    + command.length());
            // A valid reply has exactly five space-separated fields: strs[0] equal to SERVICE_ID,
            // strs[3] equal to "20", and a 20-character strs[4] starting with "Rsp". Anything else
            // is dropped silently.
            String[] strs = command.split(" ");
            // EX_SPP EX_SPP 0 0 20 RspXX:XX:XX:XX:XX:XX
            if (strs.length != 5) {
                ret = false;
            } else {
                if (!strs[0].equals(SERVICE_ID) || !strs[3].equals("20")) {
                    ret = false;
                } else {
                    String rsp = strs[4];
                    if (rsp.length() != 20 || !rsp.startsWith(RSP_TAG)) {
                        ret = false;
                    } else {
                        mWaitingRsp = false;
                        // Removing the 3-character tag leaves 17 characters, e.g.
                        // "Rsp00:11:22:33:44:55" gives "00:11:22:33:44:55".
                        String sppAddr = rsp.substring(3);
                        ret = ExSppService.getInstance().connect(sppAddr);
                        // Stored even when connect returned false, so reconnect can retry that
                        // address.
                        mConnectedAddr = sppAddr;
                        LogUtil2.debug(TAG, "onReceive, connect " + ret);
                        if (!ret) {
                            ExSppService.getInstance().setConnectState(ExSppService.STATE_FAILED);
                        }
                    }
                }
            }
        }
    }

    /**
     * [ExSPP] Reconnect to the SPP server before.
     */
    public boolean reconnect() {
        boolean ret = false;
        // Returns false when no reply was ever accepted; otherwise true means only that the scan
        // for the device started.
        if (mConnectedAddr != null) {
            ret = ExSppService.getInstance().connect(mConnectedAddr);
            LogUtil2.debug(TAG, "reConnect " + ret);
        }
        return ret;
    }

}
