// Stand-in for Google's fused location request (accuracy priority).
package com.google.android.gms.location;

public class LocationRequest {
    private int priority = 102;

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }
}
