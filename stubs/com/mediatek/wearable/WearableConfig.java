// Stand-in for the MediaTek wearable SDK's configuration: the features the stand-in watch has.
package com.mediatek.wearable;

public class WearableConfig {

    /** Whether notifications carry the app icon; the stand-in watch shows none. */
    public static boolean isIconEnabled() {
        return false;
    }
}
