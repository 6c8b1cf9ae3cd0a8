// Stand-in for the HMS SDK's download progress callback (status code, bytes done, bytes in all).
package com.huawei.hms.update.download.api;

public interface DownloadCallback {
    void onUpdate(int status, int received, int total);
}
