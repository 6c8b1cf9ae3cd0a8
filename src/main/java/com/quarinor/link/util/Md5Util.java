/*
 * Computes MD5 digests as 32-character lowercase hex strings, one method for a file read through a
 * read-only memory map and one for a byte array. Both print the failure and return null when
 * digesting throws.
 */
package com.quarinor.link.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * md5的计算类
 */
public class Md5Util {
    /**
     * 计算文件md5码
     *
     * @param file 所要计算的文件
     * @return 该文件md5码
     * @throws FileNotFoundException 文件找不到抛出不能
     */
    public static String fileMd5(File file) throws FileNotFoundException {
        FileChannel fileChannel = null;
        // The stream is opened before the try, so a missing file throws FileNotFoundException to
        // the caller instead of yielding null.
        FileInputStream fileInputStream = new FileInputStream(file);
        String md5Result = null;
        try {
            fileChannel = fileInputStream.getChannel();
            // The whole file is mapped at once, from offset 0 to file.length().
            MappedByteBuffer byteBuffer = fileChannel.map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteBuffer);
            // Signum 1 keeps the digest positive; toString(16) drops leading zeros, hence the
            // padding: a digest starting with byte 0x0a yields 31 hex digits and one "0" is
            // prepended.
            BigInteger md5BigInt = new BigInteger(1, messageDigest.digest());
            md5Result = md5BigInt.toString(16);
            if (md5Result.length() < 32) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < 32 - md5Result.length(); i++) {
                    stringBuffer.append("0");
                }
                md5Result = stringBuffer.toString() + md5Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Closing the stream also closes the channel taken from it.
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return md5Result;
    }

    /**
     * 计算比特数组的md5码
     *
     * @param byteArray 所要计算的比特数组
     * @return md5码
     */
    public static String bytesMd5(byte[] byteArray) {
        String md5Result = null;
        try {
            // Same digest and padding steps as fileMd5, applied to the array in memory.
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(byteArray);
            BigInteger md5BigInt = new BigInteger(1, messageDigest.digest());
            md5Result = md5BigInt.toString(16);
            if (md5Result.length() < 32) {
                StringBuffer stringBuffer = new StringBuffer();
                for (int i = 0; i < 32 - md5Result.length(); i++) {
                    stringBuffer.append("0");
                }
                md5Result = stringBuffer.toString() + md5Result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5Result;
    }
}
