package com.quarinor.link.util;

import android.content.Context;
import android.os.Build;
import android.telecom.TelecomManager;

import com.quarinor.link.PhiLinkApp;

/**
 * Phone calls: the band can ask the phone to turn down a ringing call.
 */
public class PhoneUtils {

    private static final String TAG = "PhoneUtils";

    /** Ends the ringing call; false without the permission or on systems before Android 9. */
    public static boolean rejectCall() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        TelecomManager telecom = (TelecomManager) PhiLinkApp.getContext().getSystemService(Context.TELECOM_SERVICE);
        try {
            return telecom != null && telecom.endCall();
        } catch (SecurityException e) {
            LogUtil2.error(TAG, "rejectCall: " + e);
            return false;
        }
    }
}
