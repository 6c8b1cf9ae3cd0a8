// Stand-in for the Umeng share SDK's share builder: a share is delivered to a share-target folder
// (system property standin.share.dir, else <cache>/share-target) as NNN-PLATFORM.txt (title, text,
// url) and NNN-PLATFORM.<png|jpg|webp> (the image), then the listener gets the result.
package com.umeng.socialize;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener listener;
    private UMImage media;
    private String title;
    private String text;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withMedia(UMImage media) {
        this.media = media;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        Throwable error = null;
        try {
            if (platform == null) {
                throw new IllegalStateException("no share platform set");
            }
            deliver(targetDir());
        } catch (IOException | RuntimeException e) {
            error = e;
        }
        final Throwable failure = error;
        final UMShareListener l = listener;
        if (l == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (failure == null) {
                    l.onResult(platform);
                } else {
                    l.onError(platform, failure);
                }
            }
        });
    }

    private File targetDir() {
        String dir = System.getProperty("standin.share.dir");
        return dir != null ? new File(dir) : new File(activity.getCacheDir(), "share-target");
    }

    private void deliver(File dir) throws IOException {
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        String[] names = dir.list();
        int count = 0;
        for (String name : names == null ? new String[0] : names) {
            if (name.endsWith(".txt")) {
                count++;
            }
        }
        String base = String.format("%03d-%s", count + 1, platform.name());
        if (media != null) {
            Bitmap bitmap = media.asBitmap();
            Bitmap.CompressFormat format = media.compressFormat;
            String ext = format == Bitmap.CompressFormat.PNG ? "png"
                    : format == Bitmap.CompressFormat.JPEG ? "jpg" : "webp";
            OutputStream out = new FileOutputStream(new File(dir, base + "." + ext));
            try {
                if (bitmap == null || !bitmap.compress(format, 100, out)) {
                    throw new IOException("image could not be written");
                }
            } finally {
                out.close();
            }
        }
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(dir, base + ".txt")), "UTF-8");
        try {
            w.write("platform=" + platform.name() + "\n");
            w.write("title=" + (title == null ? "" : title) + "\n");
            w.write("text=" + (text == null ? "" : text) + "\n");
            w.write("url=" + (targetUrl == null ? "" : targetUrl) + "\n");
        } finally {
            w.close();
        }
    }
}
