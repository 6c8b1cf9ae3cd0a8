/*
 * Configures Glide's caches when Glide is built. applyOptions scales the memory cache and bitmap
 * pool sizes that the platform-aware MemorySizeCalculator suggests, and sets an internal-storage
 * disk cache in a "glide" folder. registerComponents adds nothing.
 */
package com.quarinor.link.data.local;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.module.GlideModule;

public class ImageGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        MemorySizeCalculator calculator = new MemorySizeCalculator(context);
        int memoryCacheSize = calculator.getMemoryCacheSize();
        int bitmapPoolSize = calculator.getBitmapPoolSize();
        // Default cache sizes enlarged by 20%, disk cache of 100 MB
        builder.setMemoryCache(new LruResourceCache((int) (1.2d * ((double) memoryCacheSize))));
        builder.setBitmapPool(new LruBitmapPool((int) (1.2d * ((double) bitmapPoolSize))));
        // 104857600 is 100 × 1024 × 1024 bytes.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "glide", 104857600));
    }

    @Override
    public void registerComponents(Context context, Glide registry) {
    }
}
