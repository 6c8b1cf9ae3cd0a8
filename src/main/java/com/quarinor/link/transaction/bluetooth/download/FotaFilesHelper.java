/*
 * Saves a downloaded firmware zip in the app files directory and unpacks it into a chosen
 * directory, rewriting its fota_cfg entry on the way. It then records the new version,
 * description, MD5 and update flags for each device index in DataRepository. readUnzippedBin loads
 * an unpacked .bin from the files directory's unzip folder, and writeCurrentPackage cuts those
 * bytes into 1-based pieces of chunkSize bytes, one piece file at a time. The three check methods
 * ask the server for the newest version of one index's firmware and write the same DataRepository
 * fields the unpack step writes.
 */
package com.quarinor.link.transaction.bluetooth.download;

import android.content.Context;

import com.quarinor.link.PhiLinkApp;
import com.quarinor.link.data.DataRepository;
import com.quarinor.link.data.remote.http.ResponseSubscriber;
import com.quarinor.link.data.remote.http.entry.FotaUrlResponse;
import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

/**
 * fota 文件的写入、解压、读取, 以及固件新版本检查
 */

public class FotaFilesHelper {
    private static final String TAG = "FotaFilesHelper";
    /**
     * Piece size in bytes used by writeCurrentPackage (16384 = 16 KiB). It is public and writable,
     * so changing it between calls moves where every later piece starts.
     */
    public static int chunkSize = 16384;


    /**
     * Writes rawBytes to <filesDir>/<name>.zip, deleting any old file first. Exceptions are only
     * printed, so the caller gets no signal that the write failed.
     */
    public static void writeFotaZip(byte[] rawBytes, String name, Context context) {
        File file = new File(context.getApplicationContext().getFilesDir(), name + ".zip");
        BufferedOutputStream bos = null;
        FileOutputStream fos = null;
        try {
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
            fos = new FileOutputStream(file);
            bos = new BufferedOutputStream(fos);
            bos.write(rawBytes);
            bos.flush();
            LogUtil2.d(TAG, name + " fota zip 文件创建成功");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The raw stream is closed before the buffered one. On the success path bos has
            // already been flushed, so its later close has nothing left to write.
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
     * Unpacks zipFile into outputDir, deletes zipFile, then stores version, description and romMd5
     * for boxType in DataRepository. Each file is written under its entry name with the first path
     * segment removed: entry 'pkg/a.bin' goes to outputDir/a.bin. The stripped names are joined
     * with ';' in zip order, e.g. 'a.bin;fota_cfg'. Any IOException, including one for an entry
     * that points outside outputDir, stops the method before the zip is deleted and before any
     * DataRepository write.
     */
    @SuppressWarnings("unchecked")
    public static void extractFotaPackage(String zipFile, String outputDir, String version, String description, int boxType, String romMd5) throws IOException, FileNotFoundException, ZipException {
        LogUtil2.d(TAG, "开始解压文件");
        //如果解压目录存在,则删除
        deleteRecursive(new File(outputDir));

        StringBuilder builder = new StringBuilder();
        ZipFile zf = new ZipFile(zipFile);
        Enumeration<ZipEntry> entries = (Enumeration<ZipEntry>) zf.entries();
        while (entries.hasMoreElements()) {
            ZipEntry entry = entries.nextElement();
            String zipEntryName = entry.getName();
            String outPath = (outputDir + "/" + zipEntryName);
            // Checks the full entry path before anything is created, and throws for names such as
            // '../x' that resolve outside outputDir. The returned file is not used.
            resolveInside(outputDir, zipEntryName);
            if (entry.isDirectory()) {
                LogUtil2.d(TAG, "正在创建解压目录 - " + zipEntryName);
                File temp = new File(outPath);
                if (!temp.exists()) {
                    temp.mkdirs();
                }
            } else {
                LogUtil2.d(TAG, "正在创建解压文件 - " + zipEntryName);

                // 创建文件所在目录
                String filePath = outPath.substring(0, outPath.lastIndexOf("/"));
                File file = new File(filePath);
                if (!file.exists()) {
                    file.mkdirs();
                }

                String name = zipEntryName;
                // Everything up to and including the first '/' is dropped. A name without '/' is
                // kept as it is.
                if (zipEntryName.indexOf("/") != -1) {
                    name = zipEntryName.substring(zipEntryName.indexOf("/") + 1, zipEntryName.length());
                }

                if (builder.toString().equals("")) {
                    builder.append(name);
                } else {
                    builder.append(";" + name);
                }

                // The stripped name is checked again because it is the path actually opened for
                // writing.
                BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(resolveInside(outputDir, name)));
                LogUtil2.d(TAG, outputDir + "/" + name);
                // fota_cfg is read fully into memory, decoded as GBK, re-encoded in the platform
                // default charset (UTF-8 on Android), and has its first carriage return replaced.
                // All other entries are copied byte for byte. The buffers are sized from
                // entry.getSize(), so the zip must record the entry's real size.
                if (name.equals("fota_cfg")) {
                    //特殊处理fota_cfg文件
                    boolean HaveReplacedcFlag = false;//是否完成了替换
                    BufferedInputStream bis = new BufferedInputStream(zf.getInputStream(entry));
                    int count = 0;
                    byte[] b = new byte[1024];
                    byte[] totalBuf = new byte[(int) entry.getSize()];//fota_cfg文件读取到本地内存的buf
                    // Re-encoding can make text longer: a two-byte GBK character can become three
                    // UTF-8 bytes, so 3/2 of the original size covers text made only of such
                    // characters. For example, 100 input bytes give a 150-byte buffer.
                    byte[] infcodebuf = new byte[(int) entry.getSize() * 3 / 2]; //转码后的输出buf
                    int totalCount = 0;
                    //读取fota_cfg信息到内存中
                    while ((count = bis.read(b)) > 0) {
                        LogUtil2.d(TAG, "fota_cfg文件，读取：" + count);
                        System.arraycopy(b, 0, totalBuf, totalCount, count);
                        totalCount += count;
                    }
                    // An empty fota_cfg aborts the whole unpack with an IOException. Its output
                    // file has already been created and stays empty.
                    if (totalCount <= 0) {
                        LogUtil2.d(TAG, "fota_cfg文件，读取有问题!!");
                        bos.close();
                        throw new IOException();
                    }
                    // b is cut down to exactly the bytes read, so decoding never sees the unfilled
                    // tail of totalBuf.
                    b = new byte[totalCount];
                    System.arraycopy(totalBuf, 0, b, 0, totalCount);

                    // A FileWriter on the same path that writes an empty string truncates the
                    // file, which bos already created empty.
                    FileWriter fileWriterTmp = new FileWriter(outputDir + "/" + name);
                    fileWriterTmp.write("");
                    fileWriterTmp.flush();

                    byte[] utfbyte = new String(b, "GBK").getBytes();//按GBK解码后以系统默认编码重新编码
                    LogUtil2.d(TAG, " utfByte LEN:" + utfbyte.length + " totalCount:" + totalCount);
                    // totalCount is reused here as the write position in infcodebuf.
                    totalCount = 0;
                    // 第一个0x0D替换为0, 并跳过其后的一个字节
                    for (int i = 0; i < utfbyte.length; i++) {
                        if (utfbyte[i] == 0x0D && HaveReplacedcFlag == false) {
                            infcodebuf[totalCount] = 0;
                            HaveReplacedcFlag = true;
                            ++i;
                            LogUtil2.d(TAG, "找到了fota_cfg文件，进行替换");
                        } else {
                            infcodebuf[totalCount] = utfbyte[i];
                        }
                        totalCount++;
                    }
                    // Only totalCount bytes are written, which leaves out the unused end of the
                    // larger buffer.
                    bos.write(infcodebuf, 0, totalCount);
                    LogUtil2.d(TAG, "找到了fota_cfg文件，替换结果" + HaveReplacedcFlag);
                } else {
                    BufferedInputStream bis = new BufferedInputStream(zf.getInputStream(entry));
                    int count;
                    byte data[] = new byte[1024];
                    while ((count = bis.read(data)) != -1) {
                        bos.write(data, 0, count);
                    }
                }
                bos.flush();
                bos.close();

                LogUtil2.d(TAG, "创建解压文件成功 - " + zipEntryName);
            }
        }
        // The source zip is deleted only after every entry has been written; an earlier exception
        // leaves it in place.
        zf.close();

        File file = new File(zipFile);
        file.delete();

        // Index 1 also stores the ';'-joined file list and never sets the downloaded flag here.
        // Indexes 0 and 2 set the flag only when the new version differs from the current one, and
        // never clear it. Any other boxType still unpacks and deletes the zip but stores nothing.
        if (boxType == 1) {
            DataRepository.peekInstance().setDeviceNewRom(version, 1);
            DataRepository.peekInstance().setDeviceNewRomDescription(description, 1);
            DataRepository.peekInstance().setDeviceFirmware(version, 1);
            DataRepository.peekInstance().setDeviceDownloadNewRomWatchFileList(builder.toString());
            DataRepository.peekInstance().setDeviceDownloadNewRomMd5(romMd5, 1);
        } else if (boxType == 0) {
            DataRepository.peekInstance().setDeviceNewRom(version, 0);
            DataRepository.peekInstance().setDeviceFirmware(version, 0);
            DataRepository.peekInstance().setDeviceNewRomDescription(description, 0);
            // Reads back the version just stored and compares it with the device's current
            // version.
            if (!DataRepository.peekInstance().getDeviceNewRom(0).equals(DataRepository.peekInstance().getDeviceRom(0))) {
                //如果固件接口返回的版本号和本地的版本号不相同
                DataRepository.peekInstance().setDeviceFotaDownloaded(true, 0);//版本更新
            }
            DataRepository.peekInstance().setDeviceDownloadNewRomMd5(romMd5, 0);
        } else if (boxType == 2) {
            DataRepository.peekInstance().setDeviceNewRom(version, 2);
            DataRepository.peekInstance().setDeviceFirmware(version, 2);
            DataRepository.peekInstance().setDeviceNewRomDescription(description, 2);
            if (!DataRepository.peekInstance().getDeviceNewRom(2).equals(DataRepository.peekInstance().getDeviceRom(2))) {
                //如果固件接口返回的版本号和本地的版本号不相同
                DataRepository.peekInstance().setDeviceFotaDownloaded(true, 2);//版本更新
            }
            DataRepository.peekInstance().setDeviceDownloadNewRomMd5(romMd5, 2);
        }
    }

    /**
     * Makes both paths canonical, which resolves '..' and links, and accepts the target only if it
     * is the base itself or lies under the base plus a separator. The separator keeps a sibling
     * such as /data/out2 from passing for base /data/out. Returns the canonical target.
     */
    private static File resolveInside(String baseDir, String relative) throws IOException {
        File base = new File(baseDir).getCanonicalFile();
        File target = new File(baseDir, relative).getCanonicalFile();
        if (!target.equals(base) && !target.getPath().startsWith(base.getPath() + File.separator)) {
            throw new IOException("Zip entry is outside of the target dir: " + relative);
        }
        return target;
    }

    /**
     * Deletes children depth first and returns false at the first failure, leaving the remaining
     * entries in place. A path that does not exist also returns false.
     */
    private static boolean deleteRecursive(File fileOrDirectory) {//删除文件或者文件夹目录
        boolean isDelete = false;
        if (fileOrDirectory.isDirectory()) {
            String[] children = fileOrDirectory.list();
            for (int i = 0; i < children.length; i++) {
                isDelete = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!isDelete) {
                    return false;
                }
            }
        }
        isDelete = fileOrDirectory.delete();
        return isDelete;
    }


    /**
     * Loads <filesDir>/unzip/<fileName>.bin whole, so it finds extractFotaPackage output only when
     * that method was given this folder. Returns null for files larger than Integer.MAX_VALUE
     * bytes. For a missing file, FileInputStream throws FileNotFoundException.
     */
    public static byte[] readUnzippedBin(String fileName) throws IOException {
        File file = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(), "unzip/" + fileName + ".bin");
        long longlength = file.length();
        if (longlength > Integer.MAX_VALUE) {
            // file too big
            LogUtil2.d(TAG, "epo file too big...");
            return null;
        }
        FileInputStream fin = new FileInputStream(file);
        byte buffer[] = new byte[(int) longlength];
        int offset = 0;
        int numRead = 0;
        // read may return fewer bytes than asked for, so the loop runs until the buffer is full or
        // the stream returns -1.
        while (offset < buffer.length
                && ((numRead = fin.read(buffer, offset, buffer.length - offset)) >= 0)) {
            offset += numRead;
        }
        // check we have read the full contents of the file
        if (offset != buffer.length) {
            // A stream that ends early causes an IOException rather than a return of a partly
            // filled buffer.
            throw new IOException("Could not completely read file "
                    + file.getName());
        }
        fin.close();

        return buffer;
    }


    /**
     * Writes piece number currentPack (1-based) of data to <filesDir>/currentPackage, replacing
     * the previous piece, and returns that file's path. With chunkSize 16384 and 40000 bytes of
     * data: piece 1 is bytes 0-16383, piece 2 is bytes 16384-32767, and piece 3 is the remaining
     * 7232 bytes from 32768. Piece 4 throws because 3*16384 = 49152 >= 40000. Piece 0 or less
     * throws, and empty data throws for every piece.
     */
    public static String writeCurrentPackage(int currentPack, byte[] data) throws IllegalArgumentException {
        if ((currentPack - 1) * chunkSize >= data.length || currentPack < 1) {
            throw new IllegalArgumentException("current fota package is out of bounds");
        }

        File dest = new File(PhiLinkApp.getContext().getApplicationContext().getFilesDir(), "currentPackage");
        FileOutputStream fos = null;
        BufferedOutputStream bos = null;
        try {

            if (dest.exists()) {
                dest.delete();
            }
            dest.createNewFile();
            fos = new FileOutputStream(dest);
            bos = new BufferedOutputStream(fos);
            int writeToFile = 0;
            // Full pieces take chunkSize bytes; the last piece takes only what remains.
            if (data.length - (currentPack - 1) * chunkSize > chunkSize) {
                writeToFile = chunkSize;
            } else {
                writeToFile = data.length - (currentPack - 1) * chunkSize;
            }
            bos.write(data, (currentPack - 1) * chunkSize, writeToFile);
            bos.flush();
            LogUtil2.d(TAG, "fota 分包文件创建成功" + currentPack);

        } catch (Exception e) {
            LogUtil2.d(TAG, "fota 分包Exception");
            e.printStackTrace();
        } finally {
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
            // The return is in finally, so it runs on every path and errors from the try are only
            // logged. A non-empty path does not prove the write succeeded, and an empty string
            // means the file does not exist.
            return dest.exists() ? dest.getAbsolutePath() : "";
        }
    }

    /**
     * 检查索引 0 对应的固件是否有新版本, 有则记录新版本信息并置更新标记
     */
    public static void checkPhoneFotaUpdate() {
        // Returns without a request when no current version is recorded for index 0 or there is no
        // network. The reply arrives through onNext.
        String romVersion = DataRepository.peekInstance().getDeviceRom(0);
        if (romVersion.equals("")) {
            return;
        }

        // 如果网络未联网,什么都不做
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }

        DataRepository.peekInstance().fetchFotaUrl(romVersion, new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                FotaUrlResponse fotaUrlResponse = (FotaUrlResponse) o;
                handleResponse(fotaUrlResponse);
            }

            public void handleResponse(FotaUrlResponse response) {
                LogUtil2.e("fotaUrl", response.toString());
                if (response.getCode() != null && response.getCode().equals("0")) {
                    String md5 = response.getMd5();
                    String latestVersion = response.getNewVersion();
                    String url = response.getUrl();
                    String description = response.getDescription();

                    //判断接口返回的数据是否完整
                    if (md5 == null || latestVersion == null || url == null || description == null) {
                        return;
                    }

                    // A new version is recorded when the current version differs from the
                    // server's, or the server MD5 differs from the stored one. For example, the
                    // same version with a rebuilt package and a new MD5 still sets the flag.
                    String localMd5 = DataRepository.peekInstance().getDeviceNewRomMd5(0);//本地存储的MD5值
                    //本地记录的版本和MD5是否与接口返回的一致
                    if (!DataRepository.peekInstance().getDeviceRom(0).equals(latestVersion) || !md5.equals(localMd5)) {
                        //不一致则记录新版本信息并标记有更新
                        DataRepository.peekInstance().setDeviceNewRom(latestVersion, 0);
                        DataRepository.peekInstance().setDeviceNewRomDescription(description, 0);
                        DataRepository.peekInstance().setDeviceNewRomMd5(0, md5);
                        DataRepository.peekInstance().setDeviceFotaDownloaded(true, 0);
                    } else {
                        //一致时比较两个版本号的第9-10位
                        if (DataRepository.peekInstance().getDeviceRom(0).length() > 15 && DataRepository.peekInstance().getDeviceNewRom(0).length() > 15) {
                            // Reached when the current version and MD5 already match the server.
                            // Both stored strings must be longer than 15 characters, and
                            // characters 9-10 (substring(9, 11)) must be digits, or
                            // Integer.valueOf throws NumberFormatException. Example: '05' in the
                            // current version and '07' in the stored new version give 5 < 7, so
                            // the flag is set. The flag is never cleared here.
                            int prevProductNum = Integer.valueOf(DataRepository.peekInstance().getDeviceRom(0).substring(9, 11));
                            int latestProductNum = Integer.valueOf(DataRepository.peekInstance().getDeviceNewRom(0).substring(9, 11));

                            if (prevProductNum < latestProductNum) {
                                DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(true, 0);
                            }
                        }
                    }
                } else if (response.getCode() != null && response.getCode().equals("-4")) {
                    // Code "-4", the same value as ERROR_NO_UPDATE, clears the stored new version
                    // and the flag, but only if a new version was stored. Any other code changes
                    // nothing.
                    if (!DataRepository.peekInstance().getDeviceNewRom(0).equals("")) {
                        //错误码为-4且本地记录的版本号不为空时清除更新标记
                        DataRepository.peekInstance().setDeviceNewRom("", 0);
                        DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, 0);
                    }
                }
            }

            // Request failures are ignored and leave all stored state as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * Runs the same check as for index 0 but for any index, taking the repository once at call
     * time and reusing it in the callback. When there is a new version it also stores the
     * force-update value and calls notifyRomInfoChanged, which the index 0 and index 1 methods do
     * not do.
     */
    public static void checkFotaUpdate(final int index) {//检查指定索引的固件是否有新版本
        final DataRepository repository = DataRepository.peekInstance();
        String romVersion = repository.getDeviceRom(index);
        if (romVersion.equals("")) {
            return;
        }

        // 如果网络未联网,什么都不做
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }


        repository.fetchFotaUrl(romVersion, new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                FotaUrlResponse fotaUrlResponse = (FotaUrlResponse) o;
                handleResponse(fotaUrlResponse);
            }

            public void handleResponse(FotaUrlResponse response) {
                LogUtil2.e("fotaUrl", response.toString());
                if (response.getCode() != null && response.getCode().equals("0")) {
                    String md5 = response.getMd5();
                    String latestVersion = response.getNewVersion();
                    String url = response.getUrl();
                    String description = response.getDescription();

                    //判断接口返回的数据是否完整
                    if (md5 == null || latestVersion == null || url == null || description == null) {
                        return;
                    }

                    String localMd5 = repository.getDeviceNewRomMd5(index);//本地存储的MD5值
                    LogUtil2.e("fotaUrl", "localMd5:" + localMd5 + " md5:" + md5);
                    //本地记录的版本和MD5是否与接口返回的一致
                    if (!repository.getDeviceRom(index).equals(latestVersion) || !md5.equals(localMd5)) {
                        //不一致则记录新版本信息并标记有更新
                        repository.setDeviceNewRom(latestVersion, index);
                        repository.setDeviceNewRomDescription(description, index);
                        repository.setDeviceNewRomMd5(index, md5);
                        repository.setDeviceNewRomForceUpdate(response.getForcUpdate(), index);
                        repository.setDeviceFotaDownloaded(true, index);
                        repository.notifyRomInfoChanged();
                    } else {
                        //一致时比较两个版本号的第9-10位
                        if (repository.getDeviceRom(index).length() > 15 && repository.getDeviceNewRom(index).length() > 15) {
                            // Same digit comparison as for index 0: both strings must be longer
                            // than 15 characters with digits at 9-10, and the flag is only ever
                            // set.
                            int prevProductNum = Integer.valueOf(repository.getDeviceRom(index).substring(9, 11));
                            int latestProductNum = Integer.valueOf(repository.getDeviceNewRom(index).substring(9, 11));

                            if (prevProductNum < latestProductNum) {
                                DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(true, index);
                            }
                        }
                    }
                } else if (response.getCode() != null && response.getCode().equals("-4")) {
                    // Clears the record for this index only.
                    if (!repository.getDeviceNewRom(index).equals("")) {
                        //错误码为-4且本地记录的版本号不为空时清除更新标记
                        repository.setDeviceNewRom("", index);
                        DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, index);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }

    /**
     * 检查索引 1 对应的固件是否有新版本, 有则记录新版本信息并置更新标记
     */
    public static void checkWatchFotaUpdate() {
        // Same flow as checkPhoneFotaUpdate but for index 1, logged under the 'fotaWatchUrl' tag,
        // without the force-update value or the change notification.
        String romVersion = DataRepository.peekInstance().getDeviceRom(1);
        if (romVersion.equals("")) {
            return;
        }
        // 如果网络未联网,什么都不做
        if (!AppUtils.isNetworkAvailable()) {
            return;
        }
        DataRepository.peekInstance().fetchFotaUrl(romVersion, new ResponseSubscriber() {
            @Override
            public void onNext(Object o) {
                FotaUrlResponse fotaUrlResponse = (FotaUrlResponse) o;
                handleResponse(fotaUrlResponse);
            }

            public void handleResponse(FotaUrlResponse response) {
                LogUtil2.e("fotaWatchUrl", response.toString());
                if (response.getCode() != null && response.getCode().equals("0")) {
                    String md5 = response.getMd5();
                    String latestVersion = response.getNewVersion();
                    String url = response.getUrl();
                    String description = response.getDescription();

                    //判断接口返回的数据是否完整
                    if (md5 == null || latestVersion == null || url == null || description == null) {
                        return;
                    }

                    String localMd5 = DataRepository.peekInstance().getDeviceNewRomMd5(1);//本地存储的MD5值
                    //本地记录的版本和MD5是否与接口返回的一致
                    if (!DataRepository.peekInstance().getDeviceRom(1).equals(latestVersion) || !md5.equals(localMd5)) {
                        //不一致则记录新版本信息并标记有更新
                        DataRepository.peekInstance().setDeviceNewRom(latestVersion, 1);
                        DataRepository.peekInstance().setDeviceNewRomDescription(description, 1);
                        DataRepository.peekInstance().setDeviceNewRomMd5(1, md5);
                        DataRepository.peekInstance().setDeviceFotaDownloaded(true, 1);
                    } else {
                        //一致时比较两个版本号的第9-10位
                        if (DataRepository.peekInstance().getDeviceRom(1).length() > 15 && DataRepository.peekInstance().getDeviceNewRom(1).length() > 15) {
                            // Same digit comparison at characters 9-10 as above.
                            int prevProductNum = Integer.valueOf(DataRepository.peekInstance().getDeviceRom(1).substring(9, 11));
                            int latestProductNum = Integer.valueOf(DataRepository.peekInstance().getDeviceNewRom(1).substring(9, 11));

                            if (prevProductNum < latestProductNum) {
                                DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(true, 1);
                            }
                        }
                    }
                } else if (response.getCode() != null && response.getCode().equals("-4")) {
                    if (!DataRepository.peekInstance().getDeviceNewRom(1).equals("")) {
                        //错误码为-4且本地记录的版本号不为空时清除更新标记
                        DataRepository.peekInstance().setDeviceNewRom("", 1);
                        DataRepository.getInstance(PhiLinkApp.getContext()).setDeviceFotaDownloaded(false, 1);
                    }
                }
            }

            // Failures are ignored, so index 1's state stays as it was.
            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
