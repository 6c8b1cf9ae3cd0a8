/*
 * Supplies location lookups and coordinate math for the app. requestLocation answers a listener
 * from the account's saved region, from the last fix held by LocationService, or by starting
 * LocationService, while stopAutoLocation and releaseLocation act on the LocationService returned
 * by PhiLinkApp.getMapManager(). Coordinates stored as integer degree-minute values (degrees times
 * 1,000,000 plus minutes times 10,000) are converted by dmToDegrees, degreesToDm and
 * decodeCoordinate, and calculateDistance takes that same encoding. The WGS84, GCJ02 and BD09
 * converters chain into each other, and gcjToWgs reuses the forward offset that wgsToGcj applies.
 */
package com.quarinor.link.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.amap.api.maps.CoordinateConverter;
import com.amap.api.maps.model.LatLng;
import com.quarinor.account.AccountManager;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.model.location.Position;
import com.quarinor.map.location.LocationService;
import com.quarinor.map.poi.LocationInfo;

import java.util.Locale;

/**
 * Location and coordinate conversion helpers
 */
public class LocationUtil {
    private static final String TAG = "LocationUtil";
    /**
     * PI, SEMI_MAJOR_AXIS and ECCENTRICITY_SQUARED feed the GCJ02 offset formulas; PI also scales
     * the BD09 perturbation terms.
     */
    public static double PI = Math.PI;
    public static double SEMI_MAJOR_AXIS = 6378245;
    public static double ECCENTRICITY_SQUARED = 0.00669342162296594323;
    /**
     * Radius in metres that turns the central angle from calculateDistance into a distance.
     */
    private static final int EARTH_RADIUS = 6378137;

    /**
     * it is judge the string is null or contains null
     * @param value then string that is judged
     * @return if the string is null or contains null,it return true
     */
    public static boolean isEmpty(String value) {
        // Blank or whitespace-only strings count as empty, and so does any string containing
        // "null" anywhere, e.g. "null" or "nullable", so a location code saved as the text "null"
        // makes requestLocation look up a fresh location.
        return value == null || "".equals(value.trim()) || value.contains("null");
    }

    /**
     * get location
     */
    public static void requestLocation(Activity host, LocationService.OnLocationFoundListener listener, boolean isForceRefresh) {
        LocationInfo locationInfo = new LocationInfo();
        AccountManager account = AccountManager.getInstance();
        // The account's saved region is used unless a refresh is forced; the method then returns
        // without touching LocationService, even when listener is null.
        if (!isEmpty(account.getLocationCode()) && !isForceRefresh) {
            if (listener != null) {
                LogUtil2.d(TAG, "local save location");
                locationInfo.setCode(account.getLocationCode());
                locationInfo.setCountry(account.getCountry());
                locationInfo.setProvince(account.getProvince());
                locationInfo.setCity(account.getCity());
                locationInfo.setDistrict(account.getArea());
                listener.onLocationResult(locationInfo);
            }
            return;
        }
        LocationService manager = LocationService.getInstance(host);
        LocationInfo currentLocationInfo = manager.getCurrentLocation();
        // A fix already held by LocationService is reused when no refresh is forced.
        if (currentLocationInfo != null && !isForceRefresh) {
            if (listener != null) {
                listener.onLocationResult(currentLocationInfo);
            }
        } else {
            // With location services off, the listener is called at once with whatever
            // LocationService held, which may be null, and nothing is started.
            if (!AppUtils.isLocationServiceEnabled()) {
                if (listener != null) {
                    listener.onLocationResult(currentLocationInfo);
                }
                return;
            }
            // Permission is requested only on Android 6.0 and later and only with a non-null host;
            // the service is started either way and the listener is then registered on it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && host != null) {
                PermissionUtil.requestFineAndCoarseLocation(host);
            }
            manager.start();
            manager.setCallback(listener);
        }
    }

    /**
     * stop get Location callback,停止自动定位的回调
     */
    public static void stopAutoLocation() {
        LogUtil2.d(TAG, "stop auto location");
        // The callback is cleared before stopping, so the listener registered by requestLocation
        // is detached from this service.
        LocationService manager = PhiLinkApp.getMapManager();
        manager.setCallback(null);
        manager.stop();
    }

    /**
     * release Location callback,释放定位的回调
     */
    public static void releaseLocation() {
        LogUtil2.d(TAG, "release location");
        PhiLinkApp.getMapManager().release();
    }

    /**
     * 获取App当前语言
     */
    public static String getCurrentLanguage() {
        // Reads the language from the app's resource configuration, which can differ from the
        // process default that getSystemLanguage returns.
        return AppUtils.getResources().getConfiguration().locale.getLanguage();
    }


    public static double dmToDegrees(double locationDm) {
        // Integer division keeps the degree part, and the remainder holds minutes times 10,000;
        // e.g. 31123456 gives 31 + 123456 / 10000 / 60 = 31 + 12.3456 / 60 = 31.20576.
        double locationDu = (int) (locationDm) / 1000000
                + (locationDm - (int) (locationDm) / 1000000 * 1000000) / 10000 / 60;
        LogUtil2.d(TAG, "convertLatLng: old " + locationDm + "     targetDu : " + locationDu);
        return locationDu;
    }

    /**
     * Inverse of dmToDegrees; the degree and fraction parts are read from the decimal text of the
     * value, so that text must contain a dot.
     */
    public static double degreesToDm(double locationDu) {
        String degree[] = String.valueOf(locationDu).split("[.]");
        String degreePart = degree[0];
        Double minuteDecimal = Double.parseDouble("0." + degree[1]);
        Double minutes = minuteDecimal * 60;
        // E.g. 31.20576 splits into "31" and "20576", 0.20576 * 60 = 12.3456 minutes, rounded to
        // 123456, giving 31 * 1000000 + 123456 = 31123456.
        int dm = Integer.parseInt(degreePart) * 1000000
                + (int) Math.round(minutes * 10000);
        return dm;
    }

    /**
     * 计算两点间距离
     *
     * @param (Lon, Lat) 1
     * @param (Lon, Lat) 2
     * @return 两点间距离
     */
    public static double calculateDistance(long longitude1, long latitude1, long longitude2, long latitude2) {
        // All four inputs use the degree-minute encoding and are decoded to decimal degrees before
        // the haversine formula below.
        double lat1 = decodeCoordinate(latitude1);
        double lon1 = decodeCoordinate(longitude1);
        double lat2 = decodeCoordinate(latitude2);
        double lon2 = decodeCoordinate(longitude2);
        double lat1Rad = toRadians(lat1);
        double lat2Rad = toRadians(lat2);
        double lon1Rad = toRadians(lon1);
        double lon2Rad = toRadians(lon2);
        double a = lat1Rad - lat2Rad;
        double b = lon1Rad - lon2Rad;
        LogUtil2.d(TAG, " a:" + a + " b:" + b);
        // Haversine central angle in radians, built from the latitude difference a and the
        // longitude difference b.
        double dst = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a / 2), 2)
                + Math.cos(lat1Rad) * Math.cos(lat2Rad) * Math.pow(Math.sin(b / 2), 2)));
        LogUtil2.d(TAG, " dst:" + dst);
        // Math.round yields a long, so dividing by 10000 is integer division and the result is
        // whole metres; e.g. an angle of 0.0001 rad gives 637.8137 m, rounded to 6378137, then
        // 6378137 / 10000 = 637.
        double finalDst = Math.round(dst * EARTH_RADIUS * 10000) / 10000;
        LogUtil2.d(TAG, " final dst:" + finalDst);
        return finalDst;
    }

    /**
     * 角度转为弧度
     */
    private static double toRadians(double deg) {
        return deg * Math.PI / 180;
    }

    private static double decodeCoordinate(long coordinate) {
        double coord;
        // Same encoding as dmToDegrees with the fraction read as minutes over 100: 31123456
        // becomes 31.123456, and 31 + 0.123456 * 100 / 60 = 31.20576.
        double degree = (double) coordinate / 1000000;
        double intPart = (long) degree;
        coord = intPart + (degree - intPart) * 100 / 60;
        return coord;
    }

    /**
     * 将WGS84坐标转换为GCJ02坐标
     */
    public static Position wgsToGcj(double latitude, double longitude) {
        // Points outside the isOutOfChina box yield null rather than an unshifted copy, so callers
        // must handle null.
        if (isOutOfChina(latitude, longitude)) {
            return null;
        } else {
            // Offsets are computed around the reference point 105 E, 35 N and then divided by the
            // meridian and parallel radii at this latitude so they become degree offsets.
            double deltaLat = transformLat(longitude - 105.0, latitude - 35.0);
            double deltaLon = transformLon(longitude - 105.0, latitude - 35.0);
            double radLat = latitude / 180.0 * PI;
            double magic = Math.sin(radLat);
            magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
            double sqrtMagic = Math.sqrt(magic);
            deltaLat = deltaLat * 180.0 / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
            deltaLon = deltaLon * 180.0 / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
            return new Position(latitude + deltaLat, longitude + deltaLon);
        }
    }

    /**
     * 将GCJ02坐标转换成WGS84坐标
     */
    public static Position gcjToWgs(double latitude, double longitude) {
        // One-step inverse: the forward offset is applied to the GCJ02 point itself and reflected,
        // giving 2 * gcj - f(gcj). This is approximate because the offset at the WGS84 point
        // differs slightly from the offset at the GCJ02 point.
        Position targetPosition = wgsOffset(latitude, longitude);
        double deltaLon = longitude * 2 - targetPosition.getLongitude();
        double deltaLat = latitude * 2 - targetPosition.getLatitude();
        return new Position(deltaLat, deltaLon);
    }

    /**
     * 将GCJ02坐标转换为BD09坐标
     */
    public static Position gcjToBd09(double latitude, double longitude) {
        // Small sine and cosine perturbations are added to the point's radius and angle before the
        // fixed shift; bd09ToGcj removes the shift first and then the perturbations.
        double z = Math.sqrt(longitude * longitude + latitude * latitude) + 0.00002 * Math.sin(latitude * PI * 3000.0 / 180.0);
        double theta = Math.atan2(latitude, longitude) + 0.000003 * Math.cos(longitude * PI * 3000.0 / 180.0);
        double bdLon = z * Math.cos(theta) + 0.0065;
        double bdLat = z * Math.sin(theta) + 0.006;
        return new Position(bdLat, bdLon);
    }

    /**
     * 将BD09坐标转换成GCJ02坐标
     */
    public static Position bd09ToGcj(double latitude, double longitude) {
        final double x = longitude - 0.0065;
        final double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * PI * 3000.0 / 180.0);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * PI * 3000.0 / 180.0);
        final double ggLon = z * Math.cos(theta);
        final double ggLat = z * Math.sin(theta);
        return new Position(ggLat, ggLon);
    }

    /**
     * 将BD09坐标转换成WGS84坐标
     */
    public static Position bd09ToWgs(double latitude, double longitude) {
        // Goes through GCJ02, so the result carries the approximation of gcjToWgs.
        Position position = bd09ToGcj(latitude, longitude);
        return gcjToWgs(position.getLatitude(), position.getLongitude());
    }

    /**
     * 判断是否在国内
     */
    public static boolean isOutOfChina(double latitude, double longitude) {
        // A rectangular longitude/latitude box: every point inside it, including points beyond the
        // border, counts as in China, and the bounds themselves count as inside.
        if (longitude < 72.004 || longitude > 137.8347) {
            return true;
        } else if (latitude < 0.8293 || latitude > 55.8271) {
            return true;
        }

        return false;
    }

    /**
     * Same offset as wgsToGcj but without the bounds check, so gcjToWgs returns a Position for any
     * input.
     */
    private static Position wgsOffset(double wgsLatitude, double wgsLongitude) {
        double radLat = wgsLatitude / 180.0 * PI;
        double deltaLat = transformLat(wgsLongitude - 105.0, wgsLatitude - 35.0);
        double deltaLon = transformLon(wgsLongitude - 105.0, wgsLatitude - 35.0);
        double magic = Math.sin(radLat);
        magic = 1 - ECCENTRICITY_SQUARED * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        deltaLat = deltaLat * 180.0 / ((SEMI_MAJOR_AXIS * (1 - ECCENTRICITY_SQUARED)) / (magic * sqrtMagic) * PI);
        deltaLon = deltaLon * 180.0 / (SEMI_MAJOR_AXIS / sqrtMagic * Math.cos(radLat) * PI);
        return new Position(wgsLatitude + deltaLat, wgsLongitude + deltaLon);
    }

    /**
     * Polynomial plus sine terms in the offsets x and y from the reference point; wgsToGcj and
     * wgsOffset scale the result to degrees.
     */
    private static double transformLat(double x, double y) {
        double latitude = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        latitude += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        latitude += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        latitude += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return latitude;
    }

    private static double transformLon(double x, double y) {
        double longitude = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        longitude += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        longitude += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        longitude += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return longitude;
    }

    /**
     * Builds a new AMap converter on the application context for each call and maps latLng from
     * coordType into AMap's own coordinate system.
     */
    public static LatLng convertCoordinate(LatLng latLng, CoordinateConverter.CoordType coordType) {
        CoordinateConverter converter = new CoordinateConverter(PhiLinkApp.getContext());
        converter.from(coordType);
        converter.coord(latLng);
        return converter.convert();
    }

    public static boolean isGpsEnabled(Context context) {
        // LOCATION_MODE 0 is the off mode, and a missing setting defaults to 0, so both read as
        // disabled.
        int locationMode = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.LOCATION_MODE, 0);
        return locationMode != 0;
    }

    public static String getSystemLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
