/*
 * Downloads three EPO parts, checks each against an MD5 digest and joins them into one file,
 * EPO_GR_9_origin.DAT, in the app's files directory. downloadFromCache and downloadFromRemote each
 * chain three fetchers with ids 1, 2 and 3 through Observable.concat, so a part starts only after
 * the previous one completes, and the first error ends the chain. Each fetcher requests a digest
 * and a data body, waits on a latch for both replies, compares the digest, and then writes. Part 1
 * recreates the file and records a four-byte header in a static array, parts 2 and 3 append, and
 * part 3 saves a timestamp and the header value through DataRepository. getInputStream and
 * getContentLength form a separate helper that shares one static length field.
 */
package com.quarinor.link.transaction.bluetooth.epo;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.entry.QuarinorEpoMd5Response;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.util.LogUtil2;
import com.quarinor.link.util.Md5Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.io.RandomAccessFile;
import java.util.LinkedList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.ResponseBody;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * EPO DownloadHelper 从云端下载
 */
public class EpoDownloadHelper {
    private static final String TAG = "EpoDownloadHelper";
    private static EpoDownloadHelper instance;
    private LinkedList<byte[]> chunkBuffer;
    /**
     * Written by getInputStream and read by getContentLength. Because it is static, it holds the
     * length from the most recent connection for every caller, and -1 when the server sends no
     * length.
     */
    private static long contentLength;

    /**
     * Lazy holder idiom: the JVM creates INSTANCE when SingletonHolder is first touched, which is
     * the first call here, and class initialisation runs only once even with concurrent callers.
     */
    public static EpoDownloadHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private EpoDownloadHelper() {
        chunkBuffer = new LinkedList<>();
    }

    private static class SingletonHolder {
        private static EpoDownloadHelper INSTANCE = new EpoDownloadHelper();
    }

    /**
     * Opens url for reading and keeps the length the server gives for getContentLength; null when
     * it can't be opened.
     */
    public static InputStream getInputStream(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            // Timeouts are in milliseconds: 15 s to connect and 30 s for each read of the stream.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            contentLength = connection.getContentLength();
            // The caller owns the returned stream and must close it; no reference to the
            // connection is kept here.
            return connection.getInputStream();
        } catch (IOException e) {
            LogUtil2.debug(TAG, "打开下载失败:" + e);
            return null;
        }
    }

    public static long getContentLength() {
        return contentLength;
    }

    /**
     * Parts come from EpoStoredFetch, which reads files named EPO_GR_3_<id>.MD5 and
     * EPO_GR_3_<id>.DAT. subscribeOn(io) runs the blocking fetchers on an I/O thread, and
     * observeOn(newThread) delivers the single onCompleted or onError to observer on a fresh
     * thread. No onNext is ever emitted.
     */
    public void downloadFromCache(String token, Subscriber<String> observer) {
        Observable.concat(Observable.create(new EpoStoredFetch<String>(1, token))
                , Observable.create(new EpoStoredFetch<String>(2, token))
                , Observable.create(new EpoStoredFetch<String>(3, token)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(observer);
    }

    /**
     * Same three-part flow as downloadFromCache, but it fetches each part's checksum and data
     * through fetchEpoByMethod.
     */
    public void downloadFromRemote(String token, Subscriber<String> observer) {
        Observable.concat(Observable.create(new EpoRemoteFetch<String>(1, token))
                , Observable.create(new EpoRemoteFetch<String>(2, token))
                , Observable.create(new EpoRemoteFetch<String>(3, token)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(observer);
    }


    /**
     * Handles one part chosen by id, from 1 to 3. The order matters: part 1 must finish first
     * because it recreates the output file and fills utcHeader, and parts 2 and 3 depend on both.
     * The concat in the download methods provides that order.
     */
    static class EpoStoredFetch<T> implements Observable.OnSubscribe<T> {
        /**
         * Static, so it outlives the part 1 instance and is read by the part 3 instance. It is
         * shared by every EpoStoredFetch but is a different array from the one in EpoRemoteFetch.
         */
        static byte[] utcHeader = new byte[4];
        /**
         * Filled from the .MD5 reply. It starts empty, so the equals call below has a receiver
         * even when that reply supplies nothing.
         */
        String md5 = "";
        byte[] data;
        int id;
        String token;

        EpoStoredFetch(int id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public void call(final Subscriber<? super T> subscriber) {
            try {
                LogUtil2.debug(TAG, "token:" + token);
                // The replies arrive on another thread; both must be in before the check below.
                final CountDownLatch replies = new CountDownLatch(2);

                // The two requests are issued back to back, and their callbacks fill md5 and data
                // on the instance.
                DataRepository.peekInstance().downloadEpoFile("EPO_GR_3_" + id + ".MD5", token, new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        handleMd5Bytes(responseBody);

                    }

                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "get Epo md5 complete!!");
                        // Counting down in both onCompleted and onError releases the wait below on
                        // either outcome; onNext does not count.
                        replies.countDown();
                    }

                    @Override
                    public void onError(final Throwable error) {
                        LogUtil2.debug(TAG, "get Epo md5 Error!!");
                        subscriber.onError(error);
                        replies.countDown();
                    }

                    public void handleMd5Bytes(ResponseBody responseBody) {
                        try {
                            // The reply bytes become the digest text as they are, decoded in the
                            // platform charset and not trimmed, so they must equal Md5Util's
                            // output exactly.
                            md5 = new String(responseBody.bytes());
                            LogUtil2.debug(TAG, "remote md5:" + md5);
                        } catch (Exception e) {
                            LogUtil2.debug(TAG, "get Epo Md5 Error!!");
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });

                DataRepository.peekInstance().downloadEpoFile("EPO_GR_3_" + id + ".DAT", token, new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        handleDataBytes(responseBody);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "get Epo complete!!");
                        replies.countDown();
                    }

                    @Override
                    public void onError(final Throwable error) {
                        LogUtil2.debug(TAG, "get Epo Error!!");
                        subscriber.onError(error);
                        replies.countDown();
                    }

                    public void handleDataBytes(ResponseBody responseBody) {
                        try {
                            data = responseBody.bytes();
                        } catch (Exception e) {
                            LogUtil2.debug(TAG, "get Epo Error!!");
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }

                });

                // Waits at most 60 seconds. The result of await is not checked, so after a timeout
                // the check runs on whatever md5 and data hold at that moment.
                replies.await(60, TimeUnit.SECONDS);
                LogUtil2.debug(TAG, "local caculate md5:" + (Md5Util.bytesMd5(data)));
                // String.equals is case-sensitive, so the stored digest must use the same letter
                // case as Md5Util.bytesMd5 for the part to be written.
                if (md5.equals(Md5Util.bytesMd5(data))) {
                    LogUtil2.debug(TAG, "id:" + id + " md5 match");

                    // Part 1 replaces any earlier output file, so the three parts always start
                    // from an empty file.
                    if (id == 1) {
                        File file = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir()
                                , "EPO_GR_9_origin.DAT");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        // Keeps the first three bytes of part 1 in reverse order behind a zero
                        // byte. Example: data starting 0x11 0x22 0x33 gives utcHeader 0x00 0x33
                        // 0x22 0x11. Part 1 needs at least three bytes, otherwise the index error
                        // reaches the outer catch as onError.
                        utcHeader[0] = 0;
                        utcHeader[1] = data[2];
                        utcHeader[2] = data[1];
                        utcHeader[3] = data[0];
                        LogUtil2.debug(TAG, "id==0：bytes[2]:" + data[2] + " bytes[1]:" + data[1] + " bytes[0]:" + data[0]);
                        RandomAccessFile raf = new RandomAccessFile(file, "rw");
                        // Seeking to the current length appends; for part 1 the file was just
                        // created, so the write starts at offset 0.
                        raf.seek(raf.length());
                        raf.write(data);
                        raf.close();
                    } else {
                        String path = PhiLinkApp.getContext().getApplicationContext().getFilesDir() + File.separator + "EPO_GR_9_origin.DAT";
                        File file = new File(path);
                        // Appending needs the non-empty file left by part 1, so parts 2 and 3 only
                        // succeed after part 1 has been written.
                        if (file.exists() && file.length() != 0) {
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            raf.seek(raf.length());
                            raf.write(data);
                            raf.close();
                        } else {
                            subscriber.onError(new Exception("file error!!"));
                        }
                        /*第3个文件写入后保存EpoTimestamp和UTC*/
                        if (id == 3) {
                            // The download is recorded only after part 3 is written, under key
                            // EPO_GR_9 with EpoFilesHelper's timestamp.
                            DataRepository.peekInstance().saveEpoDownloadTime("EPO_GR_9",
                                    EpoFilesHelper.getEpoTimestamp());

                            // utcHeader still holds the bytes that part 1 stored, because the
                            // array is static. The int is saved as decimal text under
                            // utc_EPO_GR_9.
                            int utc = ByteUtils.readInt(utcHeader, 0);
                            LogUtil2.debug(TAG, "保存的文件的UTC是：" + utc + " toString " + Integer.toString(utc));
                            DataRepository.peekInstance().saveEpoDownloadTime("utc_" + "EPO_GR_9", Integer.toString(utc));
                        }
                    }

                    // This is the only success signal, and it lets concat start the next part.
                    subscriber.onCompleted();
                } else {
                    // A digest mismatch writes nothing for this part and, through concat, stops
                    // the later parts.
                    subscriber.onError(new IllegalStateException("md5 checked failed"));
                }

            } catch (Exception e) {
                LogUtil2.debug(TAG, "获取MTK EPO 失败!!");
                // Catches file I/O errors, an interrupted await and a part 1 shorter than three
                // bytes, and turns each into onError.
                subscriber.onError(e);
            }
        }
    }

    /**
     * Does the same work as EpoStoredFetch, but gets the digest and data from fetchEpoByMethod
     * with the method names MD5 and download and the id as text. It writes the same output file
     * and uses the same save keys.
     */
    static class EpoRemoteFetch<T> implements Observable.OnSubscribe<T> {
        String md5 = "";
        byte[] data;
        int id;
        String token;
        /**
         * A separate static array from EpoStoredFetch's, so a part 3 fetched here only sees a
         * header recorded by a part 1 fetched here.
         */
        static byte[] utcHeader = new byte[4];

        EpoRemoteFetch(int id, String token) {
            this.id = id;
            this.token = token;
        }

        @Override
        public void call(final Subscriber<? super T> subscriber) {
            try {
                LogUtil2.debug(TAG, "token:" + token);
                // The replies arrive on another thread; both must be in before the check below.
                final CountDownLatch replies = new CountDownLatch(2);

                DataRepository.peekInstance().fetchEpoByMethod("MD5", id + "", token, new Subscriber<QuarinorEpoMd5Response>() {
                    @Override
                    public void onNext(final QuarinorEpoMd5Response response) {
                        handleMd5Response(response);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "get Epo md5 complete!!");
                        replies.countDown();
                    }

                    @Override
                    public void onError(final Throwable error) {
                        LogUtil2.debug(TAG, "get Epo md5 Error!!");
                        subscriber.onError(error);
                        replies.countDown();
                    }

                    public void handleMd5Response(final QuarinorEpoMd5Response response) {
                        try {
                            // Only code "0" supplies a digest; any other code leaves md5 at its
                            // empty starting value.
                            if ("0".equals(response.getCode())) {
                                md5 = response.getData();
                                LogUtil2.debug(TAG, "md5 response successfull md5:" + md5);
                            }
                            LogUtil2.debug(TAG, "remote md5:" + md5);
                        } catch (Exception e) {
                            LogUtil2.debug(TAG, "get Epo Md5 Error!!");
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });

                DataRepository.peekInstance().fetchEpoByMethod("download", id + "", token, new Subscriber<ResponseBody>() {
                    @Override
                    public void onNext(final ResponseBody responseBody) {
                        handleDataResponse(responseBody);
                    }

                    @Override
                    public void onCompleted() {
                        LogUtil2.debug(TAG, "get Epo complete!!");
                        replies.countDown();
                    }

                    @Override
                    public void onError(final Throwable error) {
                        LogUtil2.debug(TAG, "get Epo Error!!");
                        subscriber.onError(error);
                        replies.countDown();
                    }

                    public void handleDataResponse(ResponseBody responseBody) {
                        try {
                            data = responseBody.bytes();
                        } catch (Exception e) {
                            LogUtil2.debug(TAG, "get Epo Error!!");
                            e.printStackTrace();
                            subscriber.onError(e);
                        }
                    }
                });

                // The same bounded 60-second wait as in EpoStoredFetch, with the result of await
                // ignored.
                replies.await(60, TimeUnit.SECONDS);
                LogUtil2.debug(TAG, "local caculate md5:" + (Md5Util.bytesMd5(data)));
                if (md5.equals(Md5Util.bytesMd5(data))) {
                    LogUtil2.debug(TAG, "id:" + id + " md5 match");

                    if (id == 1) {
                        File file = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir()
                                , "EPO_GR_9_origin.DAT");
                        if (file.exists()) {
                            file.delete();
                        }
                        file.createNewFile();
                        // The same reversal as in EpoStoredFetch: data beginning 0x11 0x22 0x33
                        // yields 0x00 0x33 0x22 0x11.
                        utcHeader[0] = 0;
                        utcHeader[1] = data[2];
                        utcHeader[2] = data[1];
                        utcHeader[3] = data[0];
                        LogUtil2.debug(TAG, "id==0：bytes[2]:" + data[2] + " bytes[1]:" + data[1] + " bytes[0]:" + data[0]);
                        RandomAccessFile raf = new RandomAccessFile(file, "rw");
                        raf.seek(raf.length());
                        raf.write(data);
                        raf.close();
                    } else {
                        String path = PhiLinkApp.getContext().getApplicationContext().getFilesDir() + File.separator + "EPO_GR_9_origin.DAT";
                        File file = new File(path);
                        // Parts 2 and 3 append only to the non-empty file created by part 1 of
                        // this flow.
                        if (file.exists() && file.length() != 0) {
                            RandomAccessFile raf = new RandomAccessFile(file, "rw");
                            raf.seek(raf.length());
                            raf.write(data);
                            raf.close();
                        } else {
                            subscriber.onError(new Exception("file error!!"));
                        }
                        /*第3个文件写入后保存EpoTimestamp和UTC*/
                        if (id == 3) {
                            DataRepository.peekInstance().saveEpoDownloadTime("EPO_GR_9",
                                    EpoFilesHelper.getEpoTimestamp());

                            // Reads the header saved by this class's part 1 and stores it as
                            // decimal text under utc_EPO_GR_9.
                            int utc = ByteUtils.readInt(utcHeader, 0);
                            LogUtil2.debug(TAG, "保存的文件的UTC是：" + utc + " toString " + Integer.toString(utc));
                            DataRepository.peekInstance().saveEpoDownloadTime("utc_" + "EPO_GR_9", Integer.toString(utc));
                        }
                    }

                    subscriber.onCompleted();
                } else {
                    // A mismatch, including an md5 left empty by a non-"0" code, ends this part
                    // and stops the chain.
                    subscriber.onError(new IllegalStateException("md5 checked failed"));
                }

            } catch (Exception e) {
                LogUtil2.debug(TAG, "获取MTK EPO 失败!!");
                subscriber.onError(e);
            }
        }
    }

}
