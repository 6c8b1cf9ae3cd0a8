/*
 * Downloads a zip from a URL into the app files directory, checks its MD5 against an expected
 * value and, on a match, extracts it into the FOTA unzip directory for device type 1. As an RxJava
 * OnSubscribe, the whole download runs inside call on the subscribing thread. An optional Handler
 * gets whole-percent progress messages. The subscriber receives onNext("start") on success, or
 * onCompleted alone on any failure.
 */
package com.quarinor.link.transaction.bluetooth.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quarinor.link.AppConfig;
import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.transaction.bluetooth.epo.EpoDownloadHelper;
import com.quarinor.link.util.LogUtil2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

import rx.Observable;
import rx.Subscriber;

public class WatchZipDownloadTask implements Observable.OnSubscribe<Object> {
    /**
     * Message.what of progress messages; obj carries the percent as an Integer.
     */
    public static final int MSG_PROGRESS = 0x06;
    private static final String TAG = "WatchZipDownload";
    private String mUrl;
    private String mFileName;
    private String expectedMd5;
    /**
     * Last percent sent, so a message goes out only when the whole percent changes.
     */
    private int progress;
    private Handler mHandler;

    private String targetName;
    private String targetPath;

    /**
     * timeStamp becomes the downloaded file's base name, timeStamp.zip; this form leaves the
     * Handler null, so no progress is reported.
     */
    public WatchZipDownloadTask(String timeStamp, String md5, String url, String targetName, String targetPath) {
        mFileName = timeStamp;
        expectedMd5 = md5;
        mUrl = url;
        this.targetName = targetName;
        this.targetPath = targetPath;
    }

    public WatchZipDownloadTask(String timeStamp, String md5, String url, String targetName, String targetPath, Handler mHandler) {
        mFileName = timeStamp;
        expectedMd5 = md5;
        mUrl = url;
        this.targetName = targetName;
        this.targetPath = targetPath;
        this.mHandler = mHandler;
    }

    @Override
    public void call(Subscriber<? super Object> observer) {
        Context context = PhiLinkApp.getContext();
        InputStream inputStream = EpoDownloadHelper.getInputStream(mUrl);
        FileOutputStream fos = null;
        byte[] buffer = new byte[8192];
        String dataMd5 = null;
        if (null != inputStream) {
            try {

                long receivedSize = 0;
                MessageDigest md = MessageDigest.getInstance("MD5");
                // Any earlier file of the same name is deleted so the stream below, though opened
                // in append mode, starts from an empty file.
                File f = new File(context.getFilesDir(), mFileName + ".zip");
                if (f.exists()) {
                    f.delete();
                }
                f.createNewFile();
                fos = new FileOutputStream(f, true);
                long totalSize = EpoDownloadHelper.getContentLength();

                while (true){
                    int length = inputStream.read(buffer, 0, buffer.length);
                    if (-1 == length) {
                        break;
                    } else {
                        receivedSize += length;
                        if (mHandler != null) {
                            // Progress is received bytes over the content length from
                            // EpoDownloadHelper, in whole percent: 4096 of 16384 bytes gives 25. A
                            // message is sent only when this value differs from the last one sent.
                            if (progress != (int) ((100l * receivedSize) / totalSize)) {
                                progress = (int) ((100l * receivedSize) / totalSize);
                                Message.obtain(mHandler, MSG_PROGRESS, progress).sendToTarget();
                            }
                        }
                        // The digest and the file see exactly the same bytes, so the MD5 below is
                        // that of the saved file.
                        md.update(buffer, 0, length);
                        fos.write(buffer, 0, length);
                        fos.flush();
                    }
                }

                BigInteger bigInt = new BigInteger(1, md.digest());
                String dataFirmMd5 = bigInt.toString(16);
                // BigInteger drops leading zero digits, so the hex string is left-padded to 32
                // characters: a digest starting with byte 0x0a gives 31 digits and one 0 is added.
                if (dataFirmMd5.length() < 32) {
                    int gap = 32 - dataFirmMd5.length();
                    StringBuffer sb = new StringBuffer();
                    for (int i=0;i<gap;i++) {
                        sb.append("0");
                    }
                    dataMd5 = sb.toString() + dataFirmMd5;
                }else{
                    dataMd5 = dataFirmMd5;
                }
                fos.close();
                inputStream.close();

            } catch (IOException e) {
                LogUtil2.d(TAG, "[ZipDownloadGetInputStreamFromURL] IOException : " + e.getMessage());
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    LogUtil2.d(TAG, "[ZipDownloadGetInputStreamFromURL] close exception : "
                            + e.getMessage());
                }
                observer.onCompleted();
                return;
            } catch (Exception e) {
                LogUtil2.d(TAG, "[ZipDownloadGetInputStreamFromURL] Exception : " + e.getMessage());
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception e2) {
                    LogUtil2.d(TAG, "[ZipDownloadGetInputStreamFromURL] close exception : "
                            + e.getMessage());
                }
                observer.onCompleted();
                return;

            }

            LogUtil2.d(TAG, "dataMd5:" + dataMd5);
            LogUtil2.d(TAG, "md5: " + expectedMd5);


            // The comparison ignores case, so an expected MD5 in either upper or lower case hex
            // matches.
            if (dataMd5.equalsIgnoreCase(expectedMd5)) {
                File file = new File(context.getApplicationContext().getFilesDir(), mFileName + ".zip");
                try {
                    // Extraction gets the FOTA unzip directory, the target name and path, device
                    // type 1 and the expected MD5; any exception from it ends the subscription
                    // with onCompleted and no onNext.
                    FotaFilesHelper.extractFotaPackage(file.getAbsolutePath(), AppConfig.FOTA_DIR+"unzip", targetName, targetPath, 1, expectedMd5);
                    observer.onNext("start");

                } catch (IOException e) {
                    observer.onCompleted();
                    LogUtil2.e(TAG, "[unzipIOException]" + e.getMessage());
                } catch (Exception e) {
                    LogUtil2.e(TAG, "[unzipException]" + e.getMessage());
                    observer.onCompleted();
                }
            } else {
                LogUtil2.d(TAG, "下载的Zip有缺失");
                observer.onCompleted();
            }
            // Clearing the Handler means a second call on this task reports no progress.
            mHandler = null;
        }else {
            LogUtil2.d(TAG, "get Http File fail");
            observer.onCompleted();
        }
    }
}
