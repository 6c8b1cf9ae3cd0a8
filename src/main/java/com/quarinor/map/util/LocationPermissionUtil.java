/*
 * Asks the user at runtime for fine and coarse location access, requesting only the permissions
 * not yet granted. The answer arrives later in the activity's onRequestPermissionsResult, tagged
 * with REQUEST_CODE_LOCATION.
 */
package com.quarinor.map.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

public class LocationPermissionUtil {
    public static final int REQUEST_CODE_LOCATION = 101;
    private static final String FINE_LOCATION_PERMISSION = Manifest.permission.ACCESS_FINE_LOCATION;
    private static final String COARSE_LOCATION_PERMISSION = Manifest.permission.ACCESS_COARSE_LOCATION;

    public static void requestLocationPermissions(Activity activity) {
        // Before API 23 these permissions are granted at install time. A null activity makes the
        // call do nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity != null) {
            ArrayList<String> deniedPermissions = new ArrayList();
            // Any result other than PERMISSION_GRANTED marks the permission as missing.
            if (ActivityCompat.checkSelfPermission(activity, FINE_LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(FINE_LOCATION_PERMISSION);
            }
            if (ActivityCompat.checkSelfPermission(activity, COARSE_LOCATION_PERMISSION) != PackageManager.PERMISSION_GRANTED) {
                deniedPermissions.add(COARSE_LOCATION_PERMISSION);
            }
            // If both permissions are already granted, no request is sent, no dialog appears and
            // no result callback follows.
            if (deniedPermissions.size() > 0) {
                ActivityCompat.requestPermissions(activity, deniedPermissions.toArray(new String[deniedPermissions.size()]), REQUEST_CODE_LOCATION);
            }
        }
    }
}
