/*
 * Converts coordinates between the GPS datum and the shifted datum that the map library works in.
 * convertFromGps hands the work to the library's CoordinateConverter. gcjToWgs84 goes the other
 * way in plain Java: it runs the forward shift once through calculateOffset, which feeds the two
 * transform functions' results through ellipsoid radii built from semiMajorAxis and
 * eccentricitySquared.
 */
package com.quarinor.map.util;

import android.content.Context;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.quarinor.map.poi.LatLng2;

public class CoordinateUtil {
    private static final String TAG = "CoordinateUtil";
    public static double PI = 3.141592653589793d;
    public static double semiMajorAxis = 6378245.0d;
    public static double eccentricitySquared = 0.006693421622965943d;

    public static DPoint convertFromGps(Context context, double latitude, double longitude) {
        DPoint destPoint = new DPoint(latitude, longitude);
        try {
            // On any exception the unconverted input point is returned, so a failed conversion
            // looks the same to the caller as a successful one.
            destPoint = new CoordinateConverter(context).from(CoordinateConverter.CoordType.GPS).coord(
                    destPoint).convert();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return destPoint;
    }

    // x is the longitude offset from 105, y the latitude offset from 35
    private static double transformLatitude(double x, double y) {
        return (((((((-100.0d + (2.0d * x)) + (3.0d * y)) + ((0.2d * y) * y)) + ((0.1d * x) * y)) + (0.2d * Math.sqrt(Math.abs(x)))) + ((((20.0d * Math.sin((6.0d * x) * PI)) + (20.0d * Math.sin((2.0d * x) * PI))) * 2.0d) / 3.0d)) + ((((20.0d * Math.sin(PI * y)) + (40.0d * Math.sin((y / 3.0d) * PI))) * 2.0d) / 3.0d)) + ((((160.0d * Math.sin((y / 12.0d) * PI)) + (320.0d * Math.sin((y * PI) / 30.0d))) * 2.0d) / 3.0d);
    }

    // x is the longitude offset from 105, y the latitude offset from 35
    private static double transformLongitude(double x, double y) {
        return (((((((300.0d + x) + (2.0d * y)) + ((0.1d * x) * x)) + ((0.1d * x) * y)) + (0.1d * Math.sqrt(Math.abs(x)))) + ((((20.0d * Math.sin((6.0d * x) * PI)) + (20.0d * Math.sin((2.0d * x) * PI))) * 2.0d) / 3.0d)) + ((((20.0d * Math.sin(PI * x)) + (40.0d * Math.sin((x / 3.0d) * PI))) * 2.0d) / 3.0d)) + ((((150.0d * Math.sin((x / 12.0d) * PI)) + (300.0d * Math.sin((x / 30.0d) * PI))) * 2.0d) / 3.0d);
    }

    // Approximates the inverse by reflecting the point about its forward-transformed position
    public static LatLng2 gcjToWgs84(double latitude, double longitude) {
        LatLng2 offset = calculateOffset(latitude, longitude);
        // Example: if the forward shift moves latitude 30.000 to 30.002, the result is 2 × 30.000
        // − 30.002 = 29.998, and longitude is handled the same way.
        return new LatLng2((2.0d * latitude) - offset.getLatitude(), (2.0d * longitude) - offset.getLongitude());
    }

    // Returns the given point shifted by the datum offset
    private static LatLng2 calculateOffset(double latitude, double longitude) {
        double transLat = transformLatitude(longitude - 105.0d, latitude - 35.0d);
        double transLng = transformLongitude(longitude - 105.0d, latitude - 35.0d);
        // Converts degrees to radians for the trigonometric calls below.
        double radLat = (latitude / 180.0d) * PI;
        double magic = Math.sin(radLat);
        // magic becomes 1 − e²·sin²(lat), the factor shared by both radii of curvature.
        magic = 1.0d - ((eccentricitySquared * magic) * magic);
        double sqrtMagic = Math.sqrt(magic);
        // The shift from transformLatitude is divided by the meridian radius a(1 − e²)/(1 −
        // e²sin²lat)^1.5, giving radians; multiplying by 180/PI turns that into degrees.
        double transLat2 = (transLat * 180.0d) / (((semiMajorAxis * (1.0d - eccentricitySquared)) / (magic * sqrtMagic)) * PI);
        // Longitude uses the radius of the parallel, a/√(1 − e²sin²lat)·cos(lat). This radius
        // shrinks toward the poles, so the same shift gives more degrees of longitude at higher
        // latitudes.
        return new LatLng2(transLat2 + latitude, ((transLng * 180.0d) / (((semiMajorAxis / sqrtMagic) * Math.cos(radLat)) * PI)) + longitude);
    }
}
