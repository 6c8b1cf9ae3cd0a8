/*
 * Gzip-compresses and decompresses byte arrays, files and paths by copying data through gzipStream
 * or gunzipStream in 1024-byte chunks. The byte-array methods work fully in memory, and the
 * path-to-path methods write to a given target. The file compress methods write next to the source
 * with a .gz suffix and can delete the source afterward.
 */
package com.quarinor.link.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * 压缩工具类
 */
public class GzipUtils {

    public static final int  BUFFER      = 1024;
    public static final String GZIP_SUFFIX = ".gz";

    public static byte[] compressBytes(byte[] bytes) throws Exception {
        InputStream is = new ByteArrayInputStream(bytes);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        gzipStream(is, baos);
        // gzipStream has already closed baos, but ByteArrayOutputStream keeps its data after
        // close, so toByteArray still returns the compressed bytes.
        byte[] outputs = baos.toByteArray();
        baos.flush();
        baos.close();
        is.close();
        return outputs;
    }

    public static void compressFileSafely(File file) {
        try {
            // The source is always deleted after compressing, and any exception is printed and
            // swallowed.
            boolean deleteSource = true;  
            compressFile(file, deleteSource);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void compressFile(File file, boolean deleteSource) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        // The output path is the source path plus .gz, so log.txt becomes log.txt.gz; an existing
        // file with that name is overwritten.
        FileOutputStream out = new FileOutputStream(file.getPath() + GZIP_SUFFIX);
        gzipStream(fis, out);
        fis.close();
        out.flush();
        out.close();

        if (deleteSource) {
            // The source is deleted only after compression has completed, and the boolean result
            // of delete is ignored.
            file.delete();
        }
    }

    public static void gzipStream(InputStream fis, OutputStream fos) throws Exception {
        GZIPOutputStream gzos = new GZIPOutputStream(fos);
        byte data[] = new byte[BUFFER];
        while (true) {
            int count = fis.read(data, 0, BUFFER);
            if (count == -1) {
                break;
            }
            gzos.write(data, 0, count);
        }
        // finish writes the gzip trailer. close then also closes fos, so the caller's output
        // stream comes back closed.
        gzos.finish();
        gzos.flush();
        gzos.close();
    }

    public static void compressAndDeletePath(String sourcePath) throws Exception {
        compressPath(sourcePath, true);
    }

    public static void compressPath(String sourcePath, boolean deleteOriginPath) throws Exception {
        File file = new File(sourcePath);
        compressFile(file, deleteOriginPath);
    }

    public static void compressFileToPath(String sourcePath, String targetFilePath) throws Exception {
        FileInputStream fis = new FileInputStream(sourcePath);
        FileOutputStream out = new FileOutputStream(targetFilePath);
        gzipStream(fis, out);
        fis.close();
        out.flush();
        out.close();
    }

    public static byte[] decompressBytes(byte[] data) throws Exception {
        InputStream is = new ByteArrayInputStream(data);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        gunzipStream(is, baos);
        byte[] rdata = baos.toByteArray();
        baos.flush();
        baos.close();
        is.close();
        return rdata;
    }

    public static void decompressFileToPath(String sourcePath, String targetPath) throws Exception {
        FileInputStream fis = new FileInputStream(sourcePath);
        FileOutputStream fos = new FileOutputStream(targetPath);
        gunzipStream(fis, fos);
        fis.close();
        fos.flush();
        fos.close();
    }

    public static void gunzipStream(InputStream sourceStream, OutputStream targetStream) throws Exception {
        // The constructor reads the gzip header immediately, so input that is not gzip throws
        // before anything is written.
        GZIPInputStream gzis = new GZIPInputStream(sourceStream);
        byte data[] = new byte[BUFFER];

        while (true) {
            int count = gzis.read(data, 0, BUFFER);

            if (count == -1) {
                break;
            }

            targetStream.write(data, 0, count);
        }

        // Closing gzis also closes sourceStream, while targetStream is left open for the caller.
        gzis.close();
    }

}
