// Stand-in for the HMS SDK's update file store: the file for an id in the app's external cache
// (null when there is none).
package com.huawei.hms.update.provider;

import android.content.Context;

import java.io.File;

public final class UpdateProvider {
    private UpdateProvider() {
    }

    public static File getLocalFile(Context context, String fileId) {
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            return null;
        }
        File updates = new File(dir, "updates");
        if (!updates.isDirectory() && !updates.mkdirs()) {
            return null;
        }
        return new File(updates, fileId + ".apk");
    }
}
