/*
 * Wraps Google Play services fused location behind a single listener. The constructor builds and
 * connects a GoogleApiClient once. requestLocationUpdates registers locationCallback when the
 * client is connected; otherwise it reconnects and marks the request pending, so onConnected
 * replays it. Each fix is kept in currentLocation and passed to the listener, and getAddress
 * reverse-geocodes a location through the Geocoder created with the client. stop unregisters the
 * callbacks, removes updates and disconnects.
 */
package com.quarinor.link.ui.me.location;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.map.util.LocationPermissionUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GoogleLocationService implements GoogleApiClient.ConnectionCallbacks {

    private final String TAG = "GoogleLocationService";

    private GoogleApiClient apiClient;

    private LocationRequest locationRequest;
    private Context mContext;
    /**
     * Set when updates were asked for before the client connected; onConnected then repeats the
     * request with mContext.
     */
    private boolean requestPending = false;

    private Location currentLocation;
    private Geocoder geocoder;
    /**
     * Holds the last geocoding result; a failed lookup keeps the previous list, so getAddress can
     * return an address found for an earlier location.
     */
    private List<Address> addresses = new ArrayList<Address>();
    private Object addressLock = new Object();
    private LocationListener listener;

    /**
     * Receives fused updates only after requestLocationUpdates has registered it; when no listener
     * is set, the fix is only stored.
     */
    private com.google.android.gms.location.LocationListener locationCallback =
            new com.google.android.gms.location.LocationListener() {
        @Override
        public void onLocationChanged(Location location) {

            currentLocation = location;
            LogUtil2.debug(TAG, "locatinon");

            if (listener != null) {
                listener.onLocation(location);
            }
        }
    };

    public interface LocationListener {
        void onLocation(Location location);
    }

    public GoogleLocationService(Context context) {
        LogUtil2.debug(TAG, "google location init: V1.1");
        mContext = context;
        locationRequest = new LocationRequest();
        // The priority is set before connecting, so every later request uses it.
        locationRequest.setPriority(102);

        connect(mContext);
    }

    public void setListener(LocationListener listener) {
        this.listener = listener;
    }

    public LocationRequest getLocationRequest() {
        return locationRequest;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        LogUtil2.debug(TAG, "connected !!");
        if (requestPending) {
            requestLocationUpdates(mContext);
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        LogUtil2.debug(TAG, "connection suspended !!");
    }

    public void connect(Context context) {
        // Only the first call builds the client and the Geocoder; later calls do nothing, even
        // with another context. The Geocoder uses the default locale at the moment it is created.
        if(apiClient==null){
            apiClient = new GoogleApiClient.Builder(context)
                    .addConnectionCallbacks(this) // 设置连接回调
                    .addApi(LocationServices.API)
                    .build();
            apiClient.connect();
            geocoder = new Geocoder(context, Locale.getDefault());
        }
    }

    public void requestLocationUpdates(Context context) {
        if (apiClient != null) {
            // The latest context replaces mContext, so a pending request is replayed with it.
            mContext = context;
            if (apiClient.isConnected()) {
                requestPending = false;
                // Either fine or coarse permission is enough. If both are missing, the context is
                // cast to Activity to ask for them, so callers without permission must pass an
                // Activity. requestPending is already cleared at that point, so updates start only
                // when this method is called again.
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager
                        .PERMISSION_GRANTED
                        && ActivityCompat.checkSelfPermission(
                        mContext, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager
                        .PERMISSION_GRANTED) {
                    LocationPermissionUtil.requestLocationPermissions((Activity) context);
                    return;
                }
                LogUtil2.debug(TAG, "start request location update!!");
                LocationServices.FusedLocationApi.requestLocationUpdates(apiClient, locationRequest, locationCallback);
            } else {
                // request again once the client is connected
                apiClient.connect();
                requestPending = true;
            }

        }
    }

    public void stop() {
        try {
            if (apiClient != null) {
                apiClient.unregisterConnectionCallbacks(this);
                LocationServices.FusedLocationApi.removeLocationUpdates(apiClient, locationCallback);
                apiClient.disconnect();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Location getCurrentLocation() {
        return currentLocation;
    }

    public Address getAddress(Location location) {
        try {
            if (addresses == null || location == null) {
                return null;
            }
            LogUtil2.debug(TAG,
                    "get mCurrentAddress !!: " + location.getLongitude() + " : " + location.getLatitude());
            // Asks for at most five addresses for the coordinates.
            List<Address> result = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 5);
            addresses = result != null ? result : new ArrayList<Address>();
            for (Address address : addresses) {
                LogUtil2.debug(TAG, address.toString());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        if (addresses.size() == 0) {
            return null;
        } else {
            // With two or more results the second is preferred, otherwise the first: five results
            // give index 1, one result gives index 0 and none gives null.
            if (addresses.size() >= 2 && addresses.get(1) != null) {
                return addresses.get(1);
            } else {
                return addresses.get(0);
            }
        }

    }

    public void setGeocoder(Geocoder geocoder) {
        this.geocoder = geocoder;
    }

}
