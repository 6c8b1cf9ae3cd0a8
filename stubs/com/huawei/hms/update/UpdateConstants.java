// Stand-in for the HMS SDK's update constants: the HMS package and the id of the local update file.
package com.huawei.hms.update;

public final class UpdateConstants {
    public static final String HMS_PACKAGE_NAME = "com.huawei.hwid";
    public static final String LOCAL_FILE_ID = "hms_update";

    private UpdateConstants() {
    }
}
