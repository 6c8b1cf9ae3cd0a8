/*
 * Holds the plain text keys for four body metrics: height, weight, fat and bmi.
 */
package com.quarinor.link.data.local.database;

public class BodyMetrics {
    public static final String HEIGHT = "height";
    public static final String WEIGHT = "weight";
    public static final String FAT = "fat";
    public static final String BMI = "bmi";
}
