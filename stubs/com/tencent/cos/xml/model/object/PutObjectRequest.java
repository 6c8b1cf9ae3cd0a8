// Stand-in for Tencent COS's upload request: a local file to store under a bucket and key.
package com.tencent.cos.xml.model.object;

import java.util.Set;

public class PutObjectRequest {
    public final String bucket;
    public final String cosPath;
    public final String srcPath;
    long signDurationSeconds;

    public PutObjectRequest(String bucket, String cosPath, String srcPath) {
        this.bucket = bucket;
        this.cosPath = cosPath;
        this.srcPath = srcPath;
    }

    public void setSign(long durationSeconds, Set<String> headers, Set<String> params) {
        this.signDurationSeconds = durationSeconds;
    }
}
