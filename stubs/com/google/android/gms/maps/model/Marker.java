// Stand-in for a marker on the stand-in map: it keeps its icon, position and visibility.
package com.google.android.gms.maps.model;

import java.util.List;

public final class Marker {
    private final List<Object> owner;
    private final BitmapDescriptor icon;
    private LatLng position;
    private boolean visible = true;

    public Marker(MarkerOptions options, List<Object> owner) {
        this.owner = owner;
        this.icon = options.icon;
        this.position = options.position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    /** Takes the marker off its map. */
    public void remove() {
        owner.remove(this);
    }
}
