/*
 * Holds fixed profile limits and fallback values as public static constants: a weight range of 3.0
 * to 150.0, a height cap, default age, height, target weight and heart rate, and a fallback
 * birthday string.
 */
package com.quarinor.link.constants;

public class ProfileConstants {
    public static final double MIN_WEIGHT = 3.0d;
    public static final double MAX_WEIGHT = 150.0d;
    public static final double DEFAULT_AGE = 30.0d;
    public static final double MAX_HEIGHT = 240.0d;
    public static final double DEFAULT_HEIGHT = 170.0d;
    public static final double AVERAGE_HEIGHT = 160.0d;
    public static final double DEFAULT_TARGET_WEIGHT = 60.0d;
    public static final double DEFAULT_HEART_RATE = 50.0d;
    public static final String DEFAULT_BIRTHDAY = "1994-07-15";
}
