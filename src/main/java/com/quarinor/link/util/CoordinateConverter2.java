/*
 * Converts between geographic coordinates in degrees and 3-degree-zone Gauss projection
 * coordinates, and shifts a planar point by a distance and direction. latLngToGauss takes
 * longitude and latitude, expands series around the zone's central meridian, and returns a point
 * whose Px is the easting prefixed by the zone number in millions and whose Py is the northing.
 * gaussToLatLng reads the zone back from that prefix, finds the footpoint latitude from the
 * northing, and returns Px as longitude and Py as latitude in degrees. Both methods rebuild the
 * same ellipsoid constants locally and share no state.
 */
package com.quarinor.link.util;

import com.quarinor.link.data.model.CoordinatePoint;

/**
 * 坐标转换工具类
 */
public class CoordinateConverter2 {

    /**
     * 高斯投影坐标反算为经纬度
     */
    public static CoordinatePoint gaussToLatLng(double xCoor2D, double yCoor2D) {
        // Degrees-to-radians factor: degree inputs are multiplied by it, and radian results are
        // divided by it to return degrees.
        double PAI = 0.0174532925199433;
        
        double a = 6.378137E06;
        double f = 0.003352779454167505;
        
        double m0 = 0;
        // e1 is the first eccentricity squared derived from the flattening f, and e2 is the second
        // eccentricity squared. latLngToGauss builds the same values, so a round trip stays on one
        // ellipsoid.
        double e1 = 2 * f - f * f;
        double e2 = e1 / (1 - e1);
        // The zone is the millions part of the easting. For example, 38,400,000 gives zone 38 and
        // a central meridian of 3 × 37 + 1 = 112 degrees.
        int zoneNumber = (int) (xCoor2D / 1000000);
        double l0 = 3 * (zoneNumber - 1) + 1;
        l0 = l0 * PAI;
        
        double m1 = (1 - e1 / 4 - 3 * e1 * e1 / 64 - 5 * e1 * e1 * e1 / 256) * a;
        
        // m1 already includes the semi-major axis, so dividing the northing by it gives the
        // rectifying latitude u in radians. m0 is zero, so the northing is used as given.
        double m = (yCoor2D - m0) / m1;
        double u = m;
        double el = (1 - Math.sqrt(1 - e1)) / (1 + Math.sqrt(1 - e1));
        double F = 3.0 * el / 2 - 27.0 * el * el * el / 32;
        double K2 = 21.0 * el * el / 16 - 55.0 * el * el * el * el / 32;
        double K3 = 151.0 * el * el * el / 96;
        double K4 = 1097.0 * el * el * el * el / 512;
        // fai is the footpoint latitude, the latitude whose meridian arc equals the northing,
        // computed from a series in el.
        double fai = u + F * Math.sin(2 * u) + K2 * Math.sin(4 * u) + K3 * Math.sin(6 * u) + K4 * Math.sin(8 * u);
        // q is the meridian radius of curvature; the square root of three equal factors is the 1.5
        // power of that denominator.
        double q = a * (1 - e1) / Math.sqrt((1 - e1 * Math.sin(fai) * Math.sin(fai)) * (1 - e1 * Math.sin(fai) * Math.sin(fai)) * (1 - e1 * Math.sin(fai) * Math.sin(fai)));
        double Cl = e2 * Math.cos(fai) * Math.cos(fai);
        double tl = Math.tan(fai) * Math.tan(fai);
        double N = a / (Math.sqrt(1 - e1 * Math.sin(fai) * Math.sin(fai)));
        int E = 500000;
        // The zone prefix and the 500,000 offset are removed, and the rest is divided by N. A
        // point on the central meridian gives x = 0, so y1 and y2 vanish, the longitude equals l0
        // and the latitude equals fai.
        double x = (xCoor2D - (zoneNumber * 1000000L + E)) / N;
        double y1, y2, y;
        y1 = (5 - 2 * Cl + 28 * tl - 3 * Cl * Cl + 8 * e2 + 24 * tl * tl) * x * x * x * x * x / 120;
        y2 = (1 + 2 * tl + Cl) * x * x * x / 6;
        y = ((x - y2 + y1) / Math.cos(fai)) + l0;
        
        double fai1, fai2;
        double fai0;
        // fai1 already carries the fifth power of x, so x * fai1 / 720 is the sixth-power term;
        // fai2 carries the fourth power.
        fai1 = (61 + 90 * tl + 298 * Cl + 45 * tl * tl - 256 * e2 - 3 * Cl * Cl) * x * x * x * x * x;
        fai2 = (5 + 3 * tl + 10 * Cl - 4 * Cl * Cl - 9 * e2) * x * x * x * x;
        fai0 = fai - (N * Math.tan(fai) / q) * (x * fai1 / 720 + (x * x / 2 - fai2 / 24));
        fai = fai0;
        
        CoordinatePoint point = new CoordinatePoint();
        point.setPx(y/PAI);
        point.setPy(fai/PAI);
        return point;
    }

    /**
     * 经纬度正算为高斯投影坐标（3度带）
     */
    public static CoordinatePoint latLngToGauss(double longtitude, double latitude) {
        double PAI = 0.0174532925199433;
        
        double a = 6.378137E06;
        double f = 0.003352779454167505;
        
        double m0 = 0;
        double e1 = 2 * f - f * f;
        double e2 = e1 / (1 - e1);

        // Zone is longitude / 3, truncated. Example: 116.4 degrees gives zoneIndex = 38, central
        // meridian 115 degrees and an easting prefixed 39, which gaussToLatLng maps back to 115
        // degrees.
        int zoneIndex = (int) (longtitude / 3);
        
        // This is the central meridian in degrees. A longitude in [3k, 3k + 3) lies from 1 degree
        // below to 2 degrees above it: 114.0 gives an offset of -1 and 116.9 gives 1.9.
        double l0 = 3 * zoneIndex + 1;
        double l = longtitude;
        double fai = latitude;
        
        l = l * PAI;
        l0 = l0 * PAI;
        fai = fai * PAI;
        double x = 0;
        
        double m1 = (1 - e1 / 4 - 3 * e1 * e1 / 64 - 5 * e1 * e1 * e1 / 256);
        double m2 = (3 * e1 / 8 + 3 * e1 * e1 / 32 + 45 * e1 * e1 * e1 / 1024);
        double m4 = (15 * e1 * e1 / 256 + 45 * e1 * e1 * e1 / 1024);
        double m5 = (35 * e1 * e1 * e1 / 3072);
        double y = 0.0;
        // m is the meridian arc length from the equator to the latitude, from the series m1 to m5
        // scaled by a.
        double m = a * (m1 * fai - m2 * Math.sin(2 * fai) + m4 * Math.sin(4 * fai) - m5 * Math.sin(6 * fai));

        double tl = Math.tan(fai) * Math.tan(fai);
        double N = a / (Math.sqrt(1 - e1 * Math.sin(fai) * Math.sin(fai)));
        double Cl = e2 * Math.cos(fai) * Math.cos(fai);
        // 经差与cos(纬度)之积
        double lc = (l - l0) * Math.cos(fai);
        double y1, y2;
        // y1 and y2 hold the second-, fourth- and sixth-power terms in lc. Multiplied by N
        // tan(fai), they are added to m for the northing, so at lc = 0 the northing is exactly m.
        y1 = lc * lc / 2 + (5 - tl + 9 * Cl + 4 * Cl * Cl) * lc * lc * lc * lc / 24;
        y2 = lc * ((61 - 58 * tl + tl * tl + 270 * Cl - 330 * e2) * lc * lc * lc * lc * lc) / 720;
        // y3 is the easting series in lc, scaled by N below. West of the central meridian it is
        // negative, so the easting drops below the 500,000 offset.
        double y3 = lc + (1 - tl + Cl) * lc * lc * lc / 6 + (5 - 18 * tl + tl * tl + 14 * Cl - 58 * e2) * lc * lc * lc * lc * lc / 120;
        y = N * Math.tan(fai) * (y1 + y2) + m;
        int E = 500000;
        // The millions prefix is zoneIndex + 1, which is the value gaussToLatLng reads back as its
        // zone number.
        x = 1000000L * (zoneIndex + 1) + E + y3 * N;

        CoordinatePoint point = new CoordinatePoint();
        point.setPx(x);
        point.setPy(y + m0);
        return point;
    }

    /**
     * 按给定距离和角度（弧度）偏移坐标点
     */
    public static CoordinatePoint offsetPoint(CoordinatePoint pointProperty, double distance, double angle) {
        //三角計算公式
        double ofPxLen = distance * Math.cos(angle);
        // The angle is measured from the Px axis toward the Py axis. Distance 10 at angle π/2 adds
        // about 0 to Px and 10 to Py. The input point is not modified; a new point is returned.
        double ofPyLen = distance * Math.sin(angle);
        double newPx = pointProperty.getPx() + ofPxLen;
        double newPy = pointProperty.getPy() + ofPyLen;
        CoordinatePoint point = new CoordinatePoint();
        point.setPx(newPx);
        point.setPy(newPy);
        return point;
    }

}
