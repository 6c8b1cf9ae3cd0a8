// Stand-in for Google's fused location provider: the fix comes from the system property
// standin.location ("latitude,longitude"); with none set no fix is delivered.
package com.google.android.gms.location;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;

import java.util.HashSet;
import java.util.Set;

public class FusedLocationProviderApi {
    private final Set<LocationListener> listeners = new HashSet<>();

    public PendingResult<Status> requestLocationUpdates(GoogleApiClient client, LocationRequest request,
                                                        final LocationListener listener) {
        if (!client.isConnected()) {
            throw new IllegalStateException("GoogleApiClient is not connected yet.");
        }
        listeners.add(listener);
        final Location fix = settingFix();
        if (fix != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (listeners.contains(listener)) {
                        listener.onLocationChanged(fix);
                    }
                }
            });
        }
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    public PendingResult<Status> removeLocationUpdates(GoogleApiClient client, LocationListener listener) {
        listeners.remove(listener);
        return new PendingResult<>(new Status(Status.SUCCESS));
    }

    private static Location settingFix() {
        String value = System.getProperty("standin.location");
        if (value == null) {
            return null;
        }
        String[] parts = value.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            Location location = new Location("fused");
            location.setLatitude(Double.parseDouble(parts[0].trim()));
            location.setLongitude(Double.parseDouble(parts[1].trim()));
            location.setTime(System.currentTimeMillis());
            return location;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
