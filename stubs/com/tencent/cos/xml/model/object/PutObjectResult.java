// Stand-in for Tencent COS's upload result: where the stored object can be read.
package com.tencent.cos.xml.model.object;

public class PutObjectResult {
    public final String accessUrl;

    public PutObjectResult(String accessUrl) {
        this.accessUrl = accessUrl;
    }
}
