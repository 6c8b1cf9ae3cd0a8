/*
 * Exposes values that come from native code: an int computed from a long key, and strings for
 * product and test hosts, client ids and app identifiers. The static block loads the library named
 * Link when the class is initialized, before any native call. If loading fails, the class cannot
 * be used.
 */
package com.quarinor.link.jni;

public class MobileAuthorization {
    static {
        System.loadLibrary("Link");
    }


    public static native int getAccountKey(long key);

    public static native String getCloudAccountClientId();
    public static native String getCloudAccountClientSecret();

    public static native String getFileHost();


    public static native String getProductHost();
    public static native String getProductHostForWeather();
    public static native String getProductHostForH5();

    public static native String getTestHost();
    public static native String getTestHostForWeather();
    public static native String getTestHostForH5();


    public static native String getOtaAppId();

    public static native String getWebAppId();
    public static native String getWebSecret();

    public static native String getWXSecret();
    public static native String getQQKey();
}
