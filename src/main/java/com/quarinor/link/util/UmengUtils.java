package com.quarinor.link.util;

import android.content.Context;

import com.quarinor.account.AccountManager;
import com.quarinor.account.request.DeviceTokenApi;
import com.quarinor.link.PhiLinkApp;
import com.umeng.message.IUmengCallback;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

/**
 * Umeng push: registering this phone and switching push on.
 */
public class UmengUtils {

    private static final String TAG = "UmengUtils";

    /**
     * Registers the phone with Umeng push; the token it gets is sent to the account server for
     * the signed-in user.
     */
    public static void registerDeviceToken(Context context) {
        PushAgent.getInstance(context).register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                LogUtil2.debug(TAG, "push token: " + deviceToken);
                AccountManager account = AccountManager.getInstance();
                if (account.isLoggedIn()) {
                    new DeviceTokenApi().registerDeviceToken(account.getId(), deviceToken, null);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil2.error(TAG, "push register failed: " + code + " " + message);
            }
        });
    }

    public static void enablePush() {
        PushAgent.getInstance(PhiLinkApp.getContext()).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                LogUtil2.debug(TAG, "push enabled");
            }

            @Override
            public void onFailure(String code, String message) {
                LogUtil2.error(TAG, "push enable failed: " + code + " " + message);
            }
        });
    }
}
