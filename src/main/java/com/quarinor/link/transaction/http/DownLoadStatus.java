/*
 * Keeps one process-wide, in-memory flag per health data type (walk, run, sleep, heart rate and
 * their detail or record variants), keyed by the type's bean class name as a string. Callers mark
 * a type with setDownloading before and after its download, read it back with isDownloading, and
 * clear every flag at once with reset.
 */
package com.quarinor.link.transaction.http;

import com.quarinor.link.util.LogUtil2;

/**
 * 此类为下载状态类
 * 用于标志正在下载的类型
 */
public class DownLoadStatus {
    private static final String TAG = "DownLoadStatus";
    /**
     * Each flag starts false and changes only through setDownloading or reset, so a type counts as
     * downloading only after an explicit setDownloading(type, true).
     */
    private static boolean downloadingWalk = false;
    private static boolean downloadingWalkDetail = false;
    private static boolean downloadingRun = false;
    private static boolean downloadingRunRecord = false;
    private static boolean downloadingRunGps = false;
    private static boolean downloadingRunIndoor = false;
    private static boolean downloadingSleep = false;
    private static boolean downloadingSleepDetail = false;
    private static boolean downloadingHeartRate = false;
    private static boolean downloadingRestingHeartRate = false;

    /**
     * 设置下载状态
     */
    public static void setDownloading(String type, boolean isDownloading) {
        // The type is matched by exact, case-sensitive string equality, and a null type throws
        // NullPointerException at the first equals call; an unrecognised name changes no flag and
        // is only logged.
        LogUtil2.debug(TAG, "wen isDownloading:" + isDownloading + " type:" + type);
        if (type.equals("WalkBean")) {
            downloadingWalk = isDownloading;
        } else if (type.equals("WalkDetailBean")) {
            downloadingWalkDetail = isDownloading;
        } else if (type.equals("SleepBean")) {
            downloadingSleep = isDownloading;
        } else if (type.equals("SleepDetailBean")) {
            downloadingSleepDetail = isDownloading;
        } else if (type.equals("HeartRateBean")) {
            downloadingHeartRate = isDownloading;
        } else if (type.equals("RestingHeartRateBean")) {
            downloadingRestingHeartRate = isDownloading;
        } else if (type.equals("RunBean")) {
            downloadingRun = isDownloading;
        } else if (type.equals("RunRecordBean")) {
            downloadingRunRecord = isDownloading;
        } else if (type.equals("RunGpsBean")) {
            downloadingRunGps = isDownloading;
        } else if (type.equals("RunIndoorBean")) {
            downloadingRunIndoor = isDownloading;
        } else {
            LogUtil2.debug(TAG, "no the type:" + type);
        }
    }

    /**
     * 获取下载状态
     */
    public static boolean isDownloading(String type) {
        // Defaults to false, so an unrecognised type name reads as not downloading rather than
        // failing; it is only logged in the else branch.
        boolean isDownloading = false;
        if (type.equals("WalkBean")) {
            isDownloading = downloadingWalk;
        } else if (type.equals("WalkDetailBean")) {
            isDownloading = downloadingWalkDetail;
        } else if (type.equals("SleepBean")) {
            isDownloading = downloadingSleep;
        } else if (type.equals("SleepDetailBean")) {
            isDownloading = downloadingSleepDetail;
        } else if (type.equals("HeartRateBean")) {
            isDownloading = downloadingHeartRate;
        } else if (type.equals("RestingHeartRateBean")) {
            isDownloading = downloadingRestingHeartRate;
        } else if (type.equals("RunBean")) {
            isDownloading = downloadingRun;
        } else if (type.equals("RunRecordBean")) {
            isDownloading = downloadingRunRecord;
        } else if (type.equals("RunGpsBean")) {
            isDownloading = downloadingRunGps;
        } else if (type.equals("RunIndoorBean")) {
            isDownloading = downloadingRunIndoor;
        } else {
            LogUtil2.debug(TAG, "no this type:" + type);
        }
        return isDownloading;
    }

    /**
     * 重置
     */
    public static void reset() {
        // Clears all ten flags whatever their current state, so a download still in flight will
        // read as not downloading until it calls setDownloading again.
        LogUtil2.debug(TAG, "wen downloading reset");
        downloadingRun = false;
        downloadingRunRecord = false;
        downloadingRunGps = false;
        downloadingRunIndoor = false;
        downloadingWalk = false;
        downloadingWalkDetail = false;
        downloadingSleep = false;
        downloadingSleepDetail = false;
        downloadingHeartRate = false;
        downloadingRestingHeartRate = false;
    }
}
