package com.quarinor.widgets.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Shows one banner image (a resource id, a path or a URL, as the app gives it) in its view.
 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
