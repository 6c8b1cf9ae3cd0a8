// Stand-in for Umeng push (the served 6.0.1 AAR fails bytecode verification under Robolectric):
// app starts are counted and logged; no push server here, so registering gives this install a token
// of its own and enabling always succeeds. Both report on the main thread, as the SDK does.
package com.umeng.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private int appStarts;
    private final String deviceToken = UUID.randomUUID().toString().replace("-", "");
    private final Handler main = new Handler(Looper.getMainLooper());

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public synchronized void onAppStart() {
        appStarts++;
        Log.d("PushAgent", "app start " + appStarts);
    }

    public void register(final IUmengRegisterCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(deviceToken);
            }
        });
    }

    public void enable(final IUmengCallback callback) {
        main.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }
}
