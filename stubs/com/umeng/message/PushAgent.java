// Stand-in for Umeng push (the served 6.0.1 AAR fails bytecode verification under Robolectric):
// app starts are counted and logged; no push server here.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

public class PushAgent {
    private static PushAgent instance;

    private int appStarts;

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
}
