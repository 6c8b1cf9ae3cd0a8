// Stand-in for the Umeng share SDK's entry point. Shares complete inside ShareAction, so no
// platform app returns results here.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class UMShareAPI {
    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Log.d("UMShareAPI", "activity result " + requestCode + "/" + resultCode + " (no platform app)");
    }

    public void release() {
        synchronized (UMShareAPI.class) {
            instance = null;
        }
    }
}
