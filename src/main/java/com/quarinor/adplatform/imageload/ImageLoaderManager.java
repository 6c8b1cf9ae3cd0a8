/*
 * Gives the app one entry point for image loading: a process-wide singleton that forwards each
 * IImageLoaderstrategy call to the backend it holds, plus static factories that build
 * ImageLoaderOptions presets for plain views, start pages, banners and insert ads. init installs a
 * GlideImageLoader and also sets up AdDataStore. Until a backend is set, calls do nothing or
 * return fallback values.
 */
package com.quarinor.adplatform.imageload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.quarinor.adplatform.entity.AdDataStore;
import com.quarinor.adplatform.imageload.glideloader.GlideImageLoader;

import java.io.File;

public class ImageLoaderManager implements IImageLoaderstrategy {
    /**
     * Created eagerly when the class loads, so getInstance needs no locking and always returns
     * this one object.
     */
    private static final ImageLoaderManager INSTANCE = new ImageLoaderManager();
    /**
     * Null until init or setImageLoaderStrategy runs; every delegating method checks it before
     * use.
     */
    private IImageLoaderstrategy loaderstrategy;

    private ImageLoaderManager() {

    }

    public static ImageLoaderManager getInstance() {
        return INSTANCE;
    }

    /**
     * A later init call overwrites whatever is set here with a new GlideImageLoader.
     */
    public void setImageLoaderStrategy(IImageLoaderstrategy strategy) {
        loaderstrategy = strategy;
    }

    public static ImageLoaderOptions getDefaultOptions(@NonNull View view, @NonNull String url) {
        return new ImageLoaderOptions.Builder(view, url)
                .isCrossFade(true)
                .build();
    }

    /**
     * Built from a URL alone, with no target view and cross-fade off.
     */
    public static ImageLoaderOptions getStartPageOptions(@NonNull String url) {
        return new ImageLoaderOptions.Builder(url)
                .isCrossFade(false)
                .build();
    }

    /**
     * Unlike the default preset, banner images skip the memory cache and use the RESULT disk-cache
     * strategy.
     */
    public static ImageLoaderOptions getBannerOptions(@NonNull View view, @NonNull String url) {
        return new ImageLoaderOptions.Builder(view, url)
                .isCrossFade(true)
                .isSkipMemoryCache(true)
                .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.RESULT)
                .build();

    }
    /**
     * Same settings as getStartPageOptions: URL only, cross-fade off.
     */
    public static ImageLoaderOptions getBannerDownloadOptions(@NonNull String url) {
        return new ImageLoaderOptions.Builder(url)
                .isCrossFade(false)
                .build();
    }

    /**
     * Banner settings plus the caller's RequestListener attached to the request.
     */
    public static ImageLoaderOptions getInsertOptions(@NonNull View view, @NonNull String url, ImageLoaderOptions.RequestListener listener) {
        return new ImageLoaderOptions.Builder(view, url)
                .isCrossFade(true)
                .isSkipMemoryCache(true)
                .diskCacheStrategy(ImageLoaderOptions.DiskCacheStrategy.RESULT)
                .setListener(listener)
                .build();

    }

    @Override
    public void showImage(@NonNull ImageLoaderOptions imageLoaderOptions) {
        // Does nothing when no backend is installed yet.
        if (loaderstrategy != null) {
            loaderstrategy.showImage(imageLoaderOptions);
        }
    }

    @Override
    public void hideImage(@NonNull View view, int wdith) {
        if (loaderstrategy != null) {
            loaderstrategy.hideImage(view, wdith);
        }
    }

    @Override
    public void cleanMemory(Context context) {
        if (loaderstrategy != null) {
            loaderstrategy.cleanMemory(context);
        }
    }

    @Override
    public void pause(Context context) {
        if (loaderstrategy != null) {
            loaderstrategy.pause(context);
        }
    }

    @Override
    public void resume(Context context) {
        if (loaderstrategy != null) {
            loaderstrategy.resume(context);

        }
    }

    @Override
    public void init(Context context) {
        // A new GlideImageLoader is created on each call, replacing any backend set or initialised
        // earlier.
        loaderstrategy = new GlideImageLoader();
        loaderstrategy.init(context);

        // AdDataStore is initialised with the same context, so this call readies both image
        // loading and ad data.
        AdDataStore.init(context);
    }

    @Override
    public String getCacheSize(Context context) {
        // Without a backend, returns a fixed failure message instead of a size, so callers always
        // get a string.
        return loaderstrategy != null ? loaderstrategy.getCacheSize(context) : "获取失败";
    }

    @Override
    public boolean cleanCatchDisk(Context context) {
        // Returns false without a backend, meaning nothing was cleared.
        return loaderstrategy != null ? loaderstrategy.cleanCatchDisk(context) : false;
    }

    @Override
    public File downloadImage(Context context, @NonNull ImageLoaderOptions imageLoaderOptions) {
        // Returns null without a backend, so callers must handle a missing file.
        return loaderstrategy != null ? loaderstrategy.downloadImage(context, imageLoaderOptions) : null;
    }
}
