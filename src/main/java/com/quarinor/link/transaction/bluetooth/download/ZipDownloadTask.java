/*
 * Downloads a zip from a URL into the app files directory, verifies its MD5 and, when it matches,
 * extracts it into an unzip folder beside the zip for the current BluetoothConfig device type. As
 * an RxJava OnSubscribe, all work happens synchronously in call. An optional Handler receives
 * progress in whole percent. The subscriber sees onNext("start") after a successful extraction, or
 * only onCompleted when the stream cannot be opened, reading or writing fails, the MD5 differs or
 * extraction throws.
 */
package com.quarinor.link.transaction.bluetooth.download;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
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

public class ZipDownloadTask implements Observable.OnSubscribe<Object> {
    private static final String TAG = "ZipDownload";
    private String mUrl;
    private String mFileName;
    private String expectedMd5;
    private String targetName;
    private String targetPath;
    /**
     * Last percent reported; it starts at 0, so no message is sent until at least 1 percent has
     * arrived.
     */
    private int progress;
    private Handler mHandler;

    public ZipDownloadTask(String timeStamp, String md5, String url, String targetName, String targetPath) {
        mFileName = timeStamp;
        expectedMd5 = md5;
        mUrl = url;
        this.targetName = targetName;
        this.targetPath = targetPath;
    }

    /**
     * Same as the five-argument form but with a Handler for progress messages; timeStamp names the
     * local file timeStamp.zip.
     */
    public ZipDownloadTask(String timeStamp, String md5, String url, String targetName, String targetPath, Handler mHandler) {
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
                // The target file is recreated empty on each run, so append mode on the stream
                // never keeps bytes from an earlier download.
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
                            // Example: with a content length of 200000, after 10000 bytes the
                            // percent is 5; the message, with what 6 and the percent as obj, goes
                            // out only when the percent changes.
                            if (progress != (int) ((100l * receivedSize) / totalSize)) {
                                progress = (int) ((100l * receivedSize) / totalSize);
                                Message.obtain(mHandler, 6, progress).sendToTarget();
                            }
                        }
                        // Hashing and writing use the same chunk range, so the MD5 covers exactly
                        // the bytes saved.
                        md.update(buffer, 0, length);
                        fos.write(buffer, 0, length);
                        fos.flush();
                    }
                }
                BigInteger bigInt = new BigInteger(1, md.digest());
                String dataFirmMd5 = bigInt.toString(16);
                // toString(16) of a positive BigInteger has no leading zeros; padding restores the
                // fixed 32-character MD5 form, so a digest beginning 00 01 yields 29 digits and
                // gets 3 zeros.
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
            // The comparison is case-insensitive, so expected hex in either case matches; a null
            // expected MD5 simply fails the match.
            if (dataMd5.equalsIgnoreCase(expectedMd5)) {
                File file = new File(context.getApplicationContext().getFilesDir(), mFileName + ".zip");
                try {
                    // The unzip folder is the zip's parent directory plus /unzip, and the device
                    // type is read from BluetoothConfig at this moment.
                    FotaFilesHelper.extractFotaPackage(file.getAbsolutePath(),file.getParent()+ "/unzip", targetName, targetPath, BluetoothConfig.deviceType, expectedMd5);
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
            // Dropping the Handler here stops progress messages on any later call of this task.
            mHandler = null;
        }else {
            LogUtil2.d(TAG, "get Http File fail");
            observer.onCompleted();
        }
    }
}
