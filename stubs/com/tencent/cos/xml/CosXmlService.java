// Stand-in for Tencent COS (object storage): an upload is stored as a file under
// <root>/<bucket>/<key>, root being the system property standin.cos.dir, else <cache>/cos.
package com.tencent.cos.xml;

import android.content.Context;

import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.model.object.PutObjectRequest;
import com.tencent.cos.xml.model.object.PutObjectResult;
import com.tencent.qcloud.core.auth.ShortTimeCredentialProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CosXmlService {
    private final Context context;
    private final CosXmlServiceConfig config;
    private final ShortTimeCredentialProvider credentials;

    public CosXmlService(Context context, CosXmlServiceConfig config, ShortTimeCredentialProvider credentials) {
        this.context = context;
        this.config = config;
        this.credentials = credentials;
    }

    public PutObjectResult putObject(PutObjectRequest request)
            throws CosXmlClientException, CosXmlServiceException {
        if (credentials == null || !credentials.isValid(System.currentTimeMillis())) {
            throw new CosXmlServiceException("credentials missing or expired");
        }
        if (request.bucket == null || request.bucket.isEmpty() || request.cosPath == null) {
            throw new CosXmlClientException("bucket and key are required", null);
        }
        String root = System.getProperty("standin.cos.dir");
        File bucketDir = new File(root != null ? new File(root) : new File(context.getCacheDir(), "cos"),
                request.bucket);
        String key = request.cosPath.startsWith("/") ? request.cosPath.substring(1) : request.cosPath;
        File target = new File(bucketDir, key);
        try {
            File parent = target.getParentFile();
            if (!parent.isDirectory() && !parent.mkdirs()) {
                throw new IOException("cannot create " + parent);
            }
            InputStream in = new FileInputStream(request.srcPath);
            try {
                OutputStream out = new FileOutputStream(target);
                try {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            throw new CosXmlClientException("upload of " + request.srcPath + " failed", e);
        }
        return new PutObjectResult(target.toURI().toString());
    }
}
