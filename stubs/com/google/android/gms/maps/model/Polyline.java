// Stand-in for a line on the stand-in map: it keeps its points and style.
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {
    private List<LatLng> points;
    private float width;
    private int color;
    private float zIndex;
    private int jointType;
    private Cap startCap;
    private Cap endCap;
    private boolean visible = true;

    public Polyline(PolylineOptions options) {
        points = new ArrayList<>(options.points);
        width = options.width;
        color = options.color;
        zIndex = options.zIndex;
        jointType = options.jointType;
        startCap = options.startCap;
        endCap = options.endCap;
    }

    public void setPoints(List<LatLng> points) {
        this.points = new ArrayList<>(points);
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public void setJointType(int jointType) {
        this.jointType = jointType;
    }

    public void setStartCap(Cap cap) {
        this.startCap = cap;
    }

    public void setEndCap(Cap cap) {
        this.endCap = cap;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
