// Stand-in for the QQ SDK's global context holder: preferences of the running application.
package com.tencent.open.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class Global {
    private static Context context;

    private Global() {
    }

    private static Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no application context", e);
            }
        }
        return context;
    }

    public static SharedPreferences getSharedPreferences(String name, int mode) {
        return context().getSharedPreferences(name, mode);
    }
}
