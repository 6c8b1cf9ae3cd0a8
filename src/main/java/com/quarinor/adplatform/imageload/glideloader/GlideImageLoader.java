package com.quarinor.adplatform.imageload.glideloader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.quarinor.adplatform.imageload.IImageLoaderstrategy;
import com.quarinor.adplatform.imageload.ImageLoaderOptions;
import com.quarinor.adplatform.video.LogUtil;

import java.io.File;
import java.util.Locale;

/**
 * Glide实现的图片加载：显示、下载到Glide磁盘缓存、暂停恢复和清理缓存
 */
public class GlideImageLoader implements IImageLoaderstrategy {

    @Override
    public void init(Context context) {
        Glide.get(context);
    }

    @Override
    public void showImage(@NonNull final ImageLoaderOptions options) {
        View view = options.getViewContainer();
        if (!(view instanceof ImageView)) {
            LogUtil.e("showImage needs an ImageView: " + options.getUrl());
            return;
        }
        DrawableRequestBuilder<String> request = Glide.with(view.getContext()).load(options.getUrl())
                .skipMemoryCache(options.isSkipMemoryCache());
        request = options.isCrossFade() ? request.crossFade() : request.dontAnimate();
        if (options.getDiskCacheStrategy() != null) {
            request = request.diskCacheStrategy(DiskCacheStrategy.valueOf(options.getDiskCacheStrategy().name()));
        }
        final ImageLoaderOptions.RequestListener listener = options.getRequestListener();
        if (listener != null) {
            request = request.listener(new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    listener.onFailure(e);
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target,
                                               boolean isFromMemoryCache, boolean isFirstResource) {
                    listener.onSuccess();
                    return false;
                }
            });
        }
        request.into((ImageView) view);
    }

    /** Blocks until the file is in Glide's disk cache: call it off the main thread. Null on failure. */
    @Override
    public File downloadImage(Context context, @NonNull ImageLoaderOptions options) {
        try {
            return Glide.with(context.getApplicationContext()).load(options.getUrl())
                    .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
        } catch (Exception e) {
            LogUtil.e("downloadImage failed: " + options.getUrl(), e);
            return null;
        }
    }

    @Override
    public void hideImage(@NonNull View view, int wdith) {
        Glide.clear(view);
    }

    @Override
    public void cleanMemory(Context context) {
        Glide.get(context).clearMemory();
    }

    @Override
    public void pause(Context context) {
        Glide.with(context).pauseRequests();
    }

    @Override
    public void resume(Context context) {
        Glide.with(context).resumeRequests();
    }

    @Override
    public String getCacheSize(Context context) {
        long size = sizeOf(Glide.getPhotoCacheDir(context));
        return String.format(Locale.US, "%.2fMB", size / 1024f / 1024f);
    }

    /** Clears the disk cache; Glide needs a background thread for it. */
    @Override
    public boolean cleanCatchDisk(Context context) {
        try {
            Glide.get(context).clearDiskCache();
            return true;
        } catch (Exception e) {
            LogUtil.e("cleanCatchDisk failed", e);
            return false;
        }
    }

    private static long sizeOf(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
