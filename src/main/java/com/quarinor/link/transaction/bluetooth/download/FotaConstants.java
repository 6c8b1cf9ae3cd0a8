/*
 * Holds the shared keys and codes for the firmware update flow: two string keys, progress states
 * numbered 1 to 4, the values for local and remote firmware sources, and negative error codes.
 */
package com.quarinor.link.transaction.bluetooth.download;

/**
 * fota常量
 */

public class FotaConstants {
    public static final String KEY_FIRMWARE_WAY = "firmware_way";
    public static final String KEY_SEL_FILE_PATH = "sel_file_path";
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_VERIFIED = 3;
    public static final int STATE_INSTALLED = 4;
    public static final int FIRMWARE_WAY_LOCAL = 2;
    public static final int FIRMWARE_WAY_REMOTE = 3;
    /**
     * Error codes are all negative, so they never clash with the positive state values.
     * ERROR_NETWORK is the only one stored as a String.
     */
    public static final int ERROR_UNKNOWN = -1;
    public static final int ERROR_IO = -2;
    public static final int ERROR_VERIFY = -3;
    public static final int ERROR_NO_UPDATE = -4;
    public static final int ERROR_INVALID_FILE = -5;
    public static final int ERROR_TIMEOUT = -6;
    public static final int ERROR_CANCELLED = -7;
    public static final String ERROR_NETWORK = "-8";
    public static final int FILE_NOT_FOUND_ERROR = -100;
    public static final int ERROR_PACKAGE_MISSING = -101;

}
