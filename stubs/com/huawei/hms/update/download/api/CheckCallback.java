// Stand-in for the HMS SDK's update check callback (the app calls none of its methods).
package com.huawei.hms.update.download.api;

public interface CheckCallback {
}
