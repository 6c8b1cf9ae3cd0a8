// Stand-in for the HMS SDK's download request (passed through unchanged by the app).
package com.huawei.hms.update.download.api;

public class DownloadRequest {
}
