// Stand-in for the HMS SDK's updater: checks for and downloads the HMS update.
package com.huawei.hms.update.download.api;

import java.io.File;

public interface Updater {
    void cancel();

    void checkUpdate(CheckCallback callback);

    void download(DownloadRequest request, File dir, DownloadCallback callback);
}
