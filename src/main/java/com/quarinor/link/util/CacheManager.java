package com.quarinor.link.util;

import com.quarinor.link.PhiLinkApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Text caches kept as files in the app's cache folder, one file per name.
 */
public class CacheManager {

    private static final String TAG = "CacheManager";
    private static CacheManager instance;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private File file(String name) {
        return new File(PhiLinkApp.getContext().getCacheDir(), name);
    }

    public void writeCache(String content, String name) {
        try (FileOutputStream out = new FileOutputStream(file(name))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            LogUtil2.error(TAG, "writeCache " + name + ": " + e);
        }
    }

    /** The cached text, or null when nothing is cached under the name. */
    public String readCache(String name) {
        File file = file(name);
        if (!file.exists()) {
            return null;
        }
        byte[] bytes = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            return new String(bytes, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            LogUtil2.error(TAG, "readCache " + name + ": " + e);
            return null;
        }
    }

    public void deleteCache(String name) {
        AppUtils.deleteFile(file(name));
    }
}
