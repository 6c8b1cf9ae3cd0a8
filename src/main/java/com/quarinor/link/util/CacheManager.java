package com.quarinor.link.util;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.local.file.LocalFileManager;

import java.io.File;

/**
 * Text caches kept as files in the app's cache folder, one file per name, written and read by
 * LocalFileManager.
 */
public class CacheManager {

    private static CacheManager instance;

    private final LocalFileManager fileManager = new LocalFileManager(PhiLinkApp.getContext());

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    private String path(String name) {
        return new File(PhiLinkApp.getContext().getCacheDir(), name).getPath();
    }

    public void writeCache(String content, String name) {
        fileManager.writeStringToFile(content, PhiLinkApp.getContext().getCacheDir().getPath(), name);
    }

    /** The cached text: empty when nothing is cached under the name, null when it cannot be read. */
    public String readCache(String name) {
        return fileManager.readFileToString(path(name));
    }

    public void deleteCache(String name) {
        fileManager.deleteFile(path(name));
    }
}
