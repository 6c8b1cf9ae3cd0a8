// Stand-in for Google Maps' camera move: the area to show and the view size it is fitted into.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdate {
    final LatLngBounds bounds;
    final int width;
    final int height;
    final int padding;

    CameraUpdate(LatLngBounds bounds, int width, int height, int padding) {
        this.bounds = bounds;
        this.width = width;
        this.height = height;
        this.padding = padding;
    }
}
