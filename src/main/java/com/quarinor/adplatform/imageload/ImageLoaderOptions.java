package com.quarinor.adplatform.imageload;

import android.view.View;

/**
 * 图片加载参数：地址、显示的控件（下载时为空）、渐变、缓存策略和加载结果监听
 */
public class ImageLoaderOptions {
    private final View viewContainer;
    private final String url;
    private final boolean isCrossFade;
    private final boolean isSkipMemoryCache;
    private final DiskCacheStrategy diskCacheStrategy;
    private final RequestListener requestListener;

    private ImageLoaderOptions(Builder builder) {
        this.viewContainer = builder.viewContainer;
        this.url = builder.url;
        this.isCrossFade = builder.isCrossFade;
        this.isSkipMemoryCache = builder.isSkipMemoryCache;
        this.diskCacheStrategy = builder.diskCacheStrategy;
        this.requestListener = builder.requestListener;
    }

    public View getViewContainer() {
        return viewContainer;
    }

    public String getUrl() {
        return url;
    }

    public boolean isCrossFade() {
        return isCrossFade;
    }

    public boolean isSkipMemoryCache() {
        return isSkipMemoryCache;
    }

    public DiskCacheStrategy getDiskCacheStrategy() {
        return diskCacheStrategy;
    }

    public RequestListener getRequestListener() {
        return requestListener;
    }

    /** 磁盘缓存：全部、不缓存、只缓存原图、只缓存转换后的图；未设置时用加载库的默认策略 */
    public enum DiskCacheStrategy {
        ALL, NONE, SOURCE, RESULT
    }

    /** 加载结果 */
    public interface RequestListener {
        void onSuccess();

        void onFailure(Exception e);
    }

    public static final class Builder {
        private View viewContainer;
        private final String url;
        private boolean isCrossFade;
        private boolean isSkipMemoryCache;
        private DiskCacheStrategy diskCacheStrategy;
        private RequestListener requestListener;

        public Builder(View view, String url) {
            this.viewContainer = view;
            this.url = url;
        }

        public Builder(String url) {
            this.url = url;
        }

        public Builder isCrossFade(boolean isCrossFade) {
            this.isCrossFade = isCrossFade;
            return this;
        }

        public Builder isSkipMemoryCache(boolean isSkipMemoryCache) {
            this.isSkipMemoryCache = isSkipMemoryCache;
            return this;
        }

        public Builder diskCacheStrategy(DiskCacheStrategy diskCacheStrategy) {
            this.diskCacheStrategy = diskCacheStrategy;
            return this;
        }

        public Builder setListener(RequestListener requestListener) {
            this.requestListener = requestListener;
            return this;
        }

        public ImageLoaderOptions build() {
            return new ImageLoaderOptions(this);
        }
    }
}
