/*
 * Declares the contract an image-loading backend fulfils: setting up, loading into or cancelling a
 * view, downloading to a file, pausing and resuming loads, and reporting or clearing cache, with
 * request details carried in ImageLoaderOptions.
 */
package com.quarinor.adplatform.imageload;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import java.io.File;

public interface IImageLoaderstrategy {
    /**
     * ImageLoaderManager calls this right after creating its backend, before any other call
     * reaches it.
     */
    void init(Context context);

    /**
     * 显示图标，可根据自己的需求选择性的写getDefaultOptions，getBannerOptions等！
     *
     * @param imageLoaderOptions 包含图片URL，所要显示的View
     */
    void showImage(@NonNull ImageLoaderOptions imageLoaderOptions);

    /**
     * 下载图片
     *
     * @param context            上下文环境
     * @param imageLoaderOptions 包含图片URL
     */
    File downloadImage(Context context, @NonNull ImageLoaderOptions imageLoaderOptions);

    /**
     * 取消正在加载的图片
     *
     * @param view 传入被取消加载的控件
     */
    void hideImage(@NonNull View view, int wdith);

    void cleanMemory(Context context);

    /**
     * Takes a Context so a backend can pause loads for that context.
     */
    void pause(Context context);

    void resume(Context context);

    /**
     * 获取缓存大小
     */
    String getCacheSize(Context context);

    /**
     * 清除缓存
     */
    boolean cleanCatchDisk(Context context);
}
