/*
 * Lazily created single instance that keeps an MD5 string set by callers for a network file. It
 * also computes the MD5 of a local file as a 32-character lowercase hex string.
 */
package com.quarinor.link.data.model;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

public class FileMD5 {

    private static FileMD5 mInstance;

    private String netWorkFileMD5;

    public static FileMD5 getInstance() {
        if (mInstance == null) {
            mInstance = new FileMD5();
        }
        return mInstance;
    }

    public String getNetWorkFileMD5() {
        return netWorkFileMD5;
    }

    public void setNetWorkFileMD5(String netWorkFileMD5) {
        this.netWorkFileMD5 = netWorkFileMD5;
    }

    /**
     * Calculate MD5 based on file stream
     */
    public String getFileMD5(File file) throws Exception {
        // Returns null rather than throwing when the path is missing or is a directory.
        String result = null;
        if (!file.isFile()) {
            return result;
        }
        MessageDigest digest;
        byte[] buffer = new byte[1024];
        BigInteger bigInt;
        // Any failure while reading or hashing is rethrown as a bare Exception without the
        // original cause.
        try {
            digest = MessageDigest.getInstance("MD5");
            FileInputStream in = new FileInputStream(file);
            int byteCount;
            while ((byteCount = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, byteCount);
            }
            in.close();
            byte[] byteNet = digest.digest();
            // Signum 1 makes the 16 digest bytes a non-negative number. %032x then restores
            // leading zero digits that BigInteger drops, so the result is always 32 characters.
            bigInt = new BigInteger(1, byteNet);
        } catch (Exception e) {
            throw new Exception();
        }
        result = String.format("%032x", bigInt);
        return result;
    }

}
