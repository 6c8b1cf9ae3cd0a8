/*
 * Fetches, stores and LZMA-compresses EPO data and hands it to EpoController for syncing.
 * downloadEpo and downloadEpoIfStale try SOURCE_MTK first and fall back to SOURCE_QUARINOR through
 * EpoDownloadListener chains. Each completed download runs compressEpoFile, which turns
 * "<name>_origin.DAT" in the app files directory into "<name>.DAT". saveEpoFile follows the same
 * write, compress and sync path for data already in memory. readEpoFile returns the compressed
 * bytes, and DataRepository keeps per-file download timestamps that later calls compare against.
 */
package com.quarinor.link.transaction.bluetooth.epo;

import android.content.Context;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.transaction.bluetooth.BluetoothService;
import com.quarinor.link.transaction.bluetooth.BluetoothUtils;
import com.quarinor.link.transaction.bluetooth.ByteUtils;
import com.quarinor.link.transaction.bluetooth.BluetoothConfig;
import com.quarinor.link.util.DateUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;

import rx.Subscriber;

public class EpoFilesHelper {
    private static final String TAG = "EpoFilesHelper";
    private static final int SOURCE_MTK = 0;
    private static final int SOURCE_QUARINOR = 1;

    // epo file name
    public static final String EPO_FILE_NAME = "EPO_GR_9";
    /**
     * 86,400,000 ms, which still fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 24 * 60 * 60 * 1000;

    /**
     * Compression runs only if the raw write returned true. Syncing runs only while
     * BluetoothService is running, on band devices with protocolVersion 7 or higher or on watch
     * devices. Every exception is caught and printed, so callers get no failure signal.
     */
    public static void saveEpoFile(List<byte[]> data, String fileName) {

        try {
            if (writeOriginFile(data, fileName)) {
                compressEpoFile(fileName);
                if (BluetoothService.isRunning()) {
                    if ((BluetoothConfig.isBandDevice() && BluetoothConfig.protocolVersion >= 7) || BluetoothConfig.isWatchDevice()) {
                        EpoController.getInstance().syncEpoIfNeeded();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean writeOriginFile(List<byte[]> data, String fileName) {
        FileOutputStream fos = null;
        // Uncompressed staging file, which compressEpoFile later reads and deletes.
        File file = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(), fileName + "_origin.DAT");
        BufferedOutputStream bos = null;
        try {
            // Any previous raw file is removed first, so the result holds only this call's chunks.
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);

            // Chunks are concatenated in list order with nothing between them.
            for(int i = 0; i < data.size(); i++){
                bos.write(data.get(i));
            }

            bos.flush();
            LogUtil2.debug(TAG, fileName + " Epo文件创建成功");
            // For EPO_FILE_NAME files, the saved download time is today's 08:00 timestamp, not the
            // moment of saving, so downloadEpoIfStale compares whole days.
            if(fileName.startsWith(EPO_FILE_NAME)){
                DataRepository.peekInstance().saveEpoDownloadTime(fileName, EpoFilesHelper.getEpoTimestamp());
                // An empty list, or a first chunk shorter than three bytes, throws here. That
                // exception is caught and false is returned, even though the raw file has already
                // been written.
                byte[] packet = data.get(0);
                // The first three bytes of the first chunk go into the array in reverse order,
                // behind a zero high byte, before ByteUtils.readInt parses it.
                int epoUtc = ByteUtils.readInt(new byte[]{0x00, packet[2], packet[1], packet[0]}, 0);
                LogUtil2.debug(TAG, "保存的文件的UTC是：" + epoUtc + " toString " +  Integer.toString(epoUtc));
                // Stored as a decimal string under "utc_" plus the file name, beside the plain
                // download-time key.
                DataRepository.peekInstance().saveEpoDownloadTime("utc_"+fileName, Integer.toString(epoUtc));
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // The buffer was already flushed on the success path, so closing fos before bos loses
            // no data there.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Output layout is the encoder property header, then the 8-byte uncompressed length, then the
     * LZMA stream with an end marker. Failures are only printed, and the raw file then stays in
     * place.
     */
    private static void compressEpoFile(String fileName) {
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            LogUtil2.debug(TAG, "encoder start");
            File in = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(), fileName + "_origin.DAT");
            File out = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(), fileName + ".DAT");
            // If the raw input is missing, the FileInputStream below throws and no compressed data
            // is written. The output file may still exist, left empty.
            if (!out.exists()) {
                out.createNewFile();
            }

            bis = new BufferedInputStream(new FileInputStream(in));
            bos = new BufferedOutputStream(new FileOutputStream(out));

            lzma.sdk.lzma.Encoder encoder = new lzma.sdk.lzma.Encoder();
            // 16384-byte dictionary; each setter below returns false for values the encoder
            // rejects, which aborts compression.
            int dictionarySize = 1 << 14;
            if (!encoder.setDictionarySize(dictionarySize)) {
                throw new Exception("Incorrect dictionary size");
            }

            if (!encoder.setNumFastBytes(32)) {
                throw new Exception("Incorrect -fb value");
            }

            // lc=3, lp=0, pb=2 literal-context, literal-position and position bits.
            if (!encoder.setLcLpPb(3, 0, 2)) {
                throw new Exception("Incorrect -lc or -lp or -pb value");
            }

            if (!encoder.setMatchFinder(0)) {
                throw new Exception("Incorrect -mf value");
            }
            // The stream is closed by an end marker rather than relying only on the length field.
            encoder.setEndMarkerMode(true);
            // Writes the coder properties (the LZMA SDK's 5-byte header) before the size field.
            encoder.writeCoderProperties(bos);

            long fileSize = in.length();
            LogUtil2.debug(TAG, "filesize: " + fileSize);
            LogUtil2.debug(TAG, "dictionarySize: " + dictionarySize);
            // uncompressed size, little endian, 8 bytes
            for (int i = 0; i < 8; i++) {
                bos.write((int) (fileSize >>> (8 * i)) & 0xFF);
            }

            // Passing -1 for both sizes encodes until the input stream ends.
            encoder.code(bis, bos, -1, -1, null);
            bos.flush();
            LogUtil2.debug(TAG, "encoder end");
            // The raw file is deleted only after a full successful encode.
            in.delete();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (bos != null) {
                try {
                    bos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Reads the whole compressed file into one array. Files over Integer.MAX_VALUE bytes return
     * null, and a missing file makes FileInputStream throw FileNotFoundException.
     */
    public static byte[] readEpoFile(Context context, String fileName) throws IOException {
        File file = new File(context.getApplicationContext().getFilesDir(), fileName + ".DAT");
        long size = file.length();
        if (size > Integer.MAX_VALUE) {
            LogUtil2.debug(TAG, "epo file too big...");
            return null;
        }

        FileInputStream fi = new FileInputStream(file);
        byte[] data = new byte[(int) size];
        int offset = 0;
        int numRead;
        // read returns -1 at end of file, which stops the loop early. The length check below then
        // reports the shortfall.
        while (offset < data.length && (numRead = fi.read(data, offset, data.length - offset)) >= 0) {
            offset += numRead;
        }
        // Ensure all the bytes have been read in
        if (offset != data.length) {
            throw new IOException("Could not completely read file " + file.getName());
        }
        fi.close();
        return data;
    }

    /**
     * Hours elapsed since the GPS epoch (1980.1.6 0 clock), computed from the current date time
     * and corrected by the device's total offset.
     */
    static int getGnssUtcHour() {
        // Parses "yyyy-MM-dd HH" style fields by fixed character positions, so
        // DateUtils.getCurrentDateTime must keep that layout. Worked example: 2024-03-01 10h gives
        // 12 leap days + 44*365 + 59 + 1 - 6 = 16126 days, and 10 + 16126*24 = 387034 hours before
        // the offset correction.
        int totalDays = 0;
        String currentDownloadJsonDateEpo = DateUtils.getCurrentDateTime();
        int currentyear = Integer.parseInt(currentDownloadJsonDateEpo.substring(0,4));
        int currentmonth = Integer.parseInt(currentDownloadJsonDateEpo.substring(5,7));
        int currentday = Integer.parseInt(currentDownloadJsonDateEpo.substring(8,10));
        int currenthour = Integer.parseInt(currentDownloadJsonDateEpo.substring(11,13));

        // Days before the first of each month in a non-leap year.
        short[] g_rYearDays = {0, 31, 59, 90, 120, 151, 181, 212, 243, 273, 304, 334};

        // Count leap days since 1980
        for (int i = 0; i <= (currentyear - 1980); i++) {
            // i counts years since 1980, so i=20 is 2000 and i=120 is 2100. The century rule
            // therefore treats 2000 as leap and 2100 as not, and other years use i%4 because 1980
            // is a leap year. The loop includes the current year.
            if (i % 100 == 20) {
                if (i % 400 == 20) {
                    totalDays += 1;
                }
            } else if (i % 4 == 0) {
                totalDays += 1;
            }
        }

        // The current year's leap day was counted above, so it is removed again when the date is
        // still in January or February.
        if (((currentyear - 1980) % 100) == 20) {
            if (((currentyear - 1980) % 400) == 20) { // is leap year
                if (currentmonth <= 2) totalDays -= 1;
            }
        } else if (((currentyear - 1980) % 4) == 0) { // is leap year
            if (currentmonth <= 2) totalDays -= 1;
        }
        totalDays += ((currentyear - 1980) * 365 + g_rYearDays[currentmonth - 1] + currentday - 6); //from 1980.1.6
        int totalHours = currenthour + totalDays * 24; //from 1980.1.6 0 clock

        int offset = BluetoothUtils.getTotalOffset();
        // Treats the offset as seconds and truncates to whole hours, so 28800 removes 8 hours and
        // 19800 removes 5.
        totalHours = totalHours - (offset / 3600);
        return totalHours;
    }


    /**
     * True when utcHour is at least 72 hours away from the current GNSS hour, in either direction.
     */
    public static boolean needsEpoDownload(int utcHour) {
        boolean res = false;
        int newhour = getGnssUtcHour();
        LogUtil2.debug(TAG, "checkIfNeedDownloadEpo utcToGnssHour:" + newhour);

        int diffrencehour = Math.abs(newhour - utcHour);
        //3*24=72
        if (diffrencehour >= 72) {
            res = true;
        }
        return res;
    }

    public static void downloadEpo(final EpoCompletionCallback callback) {
        String userid = DataRepository.peekInstance().getLocalDataSource().getLastUserId();
        // With no stored user id, a random 20-digit decimal string is used for this request only.
        if (userid.equals("")) {
            Random random = new Random();
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 20; j++) {
                sb.append(random.nextInt(10) + "");
            }
            userid = sb.toString();
        }

        final String fin_userid = userid;

        // first, download from mtk server.
        // if download error, change to download from quarinor server.
        downloadEpoFromSource(SOURCE_MTK, userid, new EpoDownloadListener() {
            @Override
            public void onSuccess() {
                LogUtil2.debug(TAG, "get epo from mtk sucess");
                if (callback != null) {
                    callback.onFinished();
                }
            }

            @Override
            public void error() {
                LogUtil2.debug(TAG, "get epo from quarinor error!!,now use quarinor server");
                // download from quarinor server
                downloadEpoFromSource(SOURCE_QUARINOR, fin_userid, new EpoDownloadListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil2.debug(TAG, "get epo from mtk sucess!!");
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }

                    @Override
                    public void error() {
                        LogUtil2.debug(TAG, "get epo from mtk still is error!!,end");
                        if (callback != null) {
                            callback.onFinished();
                        }
                    }
                });
            }
        });
    }


    /**
     * Unlike downloadEpo, it reports to no caller and may do nothing.
     */
    public static void downloadEpoIfStale() {
        String userid = DataRepository.peekInstance().getLocalDataSource().getLastUserId();
        if (userid.equals("")) {
            Random random = new Random();
            StringBuffer sb = new StringBuffer();
            for (int j = 0; j < 20; j++) {
                sb.append(random.nextInt(10) + "");
            }
            userid = sb.toString();
        }

        final String fin_userid = userid;

        // only download epo from 8 o'clock on
        Calendar cal = Calendar.getInstance();
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        // Local hour must be 8 or later, matching the 08:00 anchor of getEpoTimestamp.
        if (hour > 7) {
            String timestamp_download = DataRepository.peekInstance().getEpoDownloadTime(EPO_FILE_NAME);
            // check whether the stored epo is older than one day.
            String timestamp_new = getEpoTimestamp();

            // Both values are 08:00 timestamps, so a record from yesterday gives exactly
            // ONE_DAY_MILLIS and is not stale. Only records two or more days old, or a missing
            // record, trigger a download. A daylight-saving shift can change the difference by an
            // hour.
            if (timestamp_download.equals("") || Long.parseLong(timestamp_new) - Long.parseLong(timestamp_download) > ONE_DAY_MILLIS) {
                // first, download from mtk server.
                // if download error, change to download from quarinor server.
                downloadEpoFromSource(SOURCE_MTK, userid, new EpoDownloadListener() {
                    @Override
                    public void onSuccess() {
                        LogUtil2.debug(TAG, "get epo from mtk sucess");
                    }

                    @Override
                    public void error() {
                        LogUtil2.debug(TAG, "get epo from mtk error!!,now use quarinor server");
                        // download from quarinor server
                        downloadEpoFromSource(SOURCE_QUARINOR, fin_userid, new EpoDownloadListener() {
                            @Override
                            public void onSuccess() {
                                LogUtil2.debug(TAG, "get epo from quarinor sucess!!");
                            }

                            @Override
                            public void error() {
                                LogUtil2.debug(TAG, "get epo from quarinor still is error!!,end");
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Today's date at 08:00:00.000 local time, returned as epoch milliseconds in decimal text.
     */
    public static String getEpoTimestamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 8);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        long timeInMillis = calendar.getTimeInMillis();
        return "" + timeInMillis;
    }

    /**
     * Any source value other than SOURCE_MTK or SOURCE_QUARINOR does nothing, and the listener is
     * never called.
     */
    static void downloadEpoFromSource(int source, String userId, final EpoDownloadListener listener) {
        // Both branches compress EPO_FILE_NAME on completion, whatever file the download produced,
        // and ignore onNext values. Only the terminal completion or error event drives the
        // listener.
        EpoDownloadHelper helper = EpoDownloadHelper.getInstance();

        if (source == SOURCE_MTK) {
            LogUtil2.debug(TAG, "downlaod epo from mtk server!!");
            helper.downloadFromCache(userId, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    LogUtil2.debug(TAG, "Epo Download from mtk complete!!");
                    // If the sync step throws, the exception is printed and listener.onSuccess is
                    // skipped, so the caller's chain ends silently.
                    try {
                        compressEpoFile(EPO_FILE_NAME);
                        if (BluetoothService.isRunning()) {
                            if ((BluetoothConfig.isBandDevice() && BluetoothConfig.protocolVersion >= 7) || BluetoothConfig.isWatchDevice()) {
                                EpoController.getInstance().syncEpoIfNeeded();
                            }
                        }
                        listener.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil2.debug(TAG, "get epo from mtk error:" + e.getMessage());
                    listener.error();
                }

                @Override
                public void onNext(String s) {
                }
            });
        } else if (source == SOURCE_QUARINOR) {
            LogUtil2.debug(TAG, "downlaod epo from quarinor server!!");
            helper.downloadFromRemote(userId, new Subscriber<String>() {
                @Override
                public void onCompleted() {
                    LogUtil2.debug(TAG, "Epo Download from quarinor complete!!");
                    try {
                        compressEpoFile(EPO_FILE_NAME);
                        if (BluetoothService.isRunning()) {
                            if ((BluetoothConfig.isBandDevice() && BluetoothConfig.protocolVersion >= 7) || BluetoothConfig.isWatchDevice()) {
                                EpoController.getInstance().syncEpoIfNeeded();
                            }
                        }
                        listener.onSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    LogUtil2.debug(TAG, "get epo from quarinor error:" + e.getMessage());
                    listener.error();
                }

                @Override
                public void onNext(String s) {
                }
            });
        }
    }


    /**
     * Completion hook for downloadEpo; carries no result.
     */
    public interface EpoCompletionCallback {
        void onFinished();
    }

    /**
     * Internal two-way outcome used to chain the fallback source.
     */
    interface EpoDownloadListener {
        void onSuccess();

        void error();
    }
}
