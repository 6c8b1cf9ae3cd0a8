// Stand-in for Google Maps' gesture and control switches; the stand-in map only keeps them.
package com.google.android.gms.maps;

public final class UiSettings {
    boolean rotateGestures = true;
    boolean tiltGestures = true;
    boolean zoomControls = true;
    boolean compass = true;
    boolean mapToolbar = true;

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGestures = enabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGestures = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControls = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compass = enabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbar = enabled;
    }
}
