// Stand-in for the Qianxun positioning SDK's Java interface (its native library and cloud service
// are not here): initialisation reports failure, so the sync goes on without a DR config.
package com.quarinor.link.transaction.bluetooth;

import android.util.Log;

public class QXSDKInterface {
    private static final QXSDKInterface INSTANCE = new QXSDKInterface();

    public interface QXSDKCallbacks {
        /** The SDK hands the DR config it made for the watch; 0 when it was taken. */
        int fillDRConfig(byte[] drConfig, int length);

        void sdkStatusUpdate(int newStatus);
    }

    public static QXSDKInterface getInstance() {
        return INSTANCE;
    }

    /** 0 when initialisation started (results come through the callbacks), -1 when it could not. */
    public int initProxy(byte[] imei, byte[] sake, byte[] deviceInfo, byte[] token, byte[] appId,
                         byte[] appKey, byte[] accessKey, int height, int weight, byte gender,
                         int forceInit, QXSDKCallbacks callbacks) {
        Log.w("QXSDKInterface", "no Qianxun positioning service here; init not started");
        return -1;
    }
}
