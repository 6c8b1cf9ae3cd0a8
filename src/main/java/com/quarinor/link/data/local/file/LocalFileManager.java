/*
 * Reads, writes, copies and deletes files on the local file system using plain java.io streams.
 * Most failures are printed and swallowed rather than thrown. Each method returns a value the
 * caller must inspect: a File handle, a string that may be empty or null, or a boolean.
 */
package com.quarinor.link.data.local.file;

import android.content.Context;

import com.quarinor.link.util.AppUtils;
import com.quarinor.link.util.LogUtil2;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class LocalFileManager {
    private Context mContext;

    public LocalFileManager(Context context) {
        this.mContext = context;
    }

    /**
     * Always returns the File object, even if the write failed, so callers cannot use the return
     * value to detect an error.
     */
    public File writeStringToFile(String content, String dirPath, String fileName) {
        BufferedOutputStream bufferedOutputStream = null;
        // getBytes() with no charset encodes using the platform default charset, and
        // readFileToString decodes the same way.
        byte[] bytes = content.getBytes();
        // Called only for its side effect; the returned value is discarded.
        AppUtils.getDirPath(dirPath);
        File file = new File(dirPath, fileName);
        LogUtil2.d("File", "alex file:" + file.exists());
        FileOutputStream fileOutputStream = null;
        try {
            // Opening without append mode truncates any existing file of that name.
            fileOutputStream = new FileOutputStream(file);
            bufferedOutputStream = new BufferedOutputStream(fileOutputStream);
            bufferedOutputStream.write(bytes);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bufferedOutputStream != null) {
                try {
                    bufferedOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return file;
    }

    /**
     * Returns "" when the file does not exist but null when opening or reading fails, so callers
     * must handle both outcomes.
     */
    public String readFileToString(String path) {
        File cacheFile = new File(path);
        if (!cacheFile.exists()) {
            return "";
        }
        String jsonString = null;
        byte[] buf = new byte[1024];
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(cacheFile);
            byteArrayOutputStream = new ByteArrayOutputStream(1024);
            // Reads in 1024-byte chunks until read returns -1. Only readCount bytes of each chunk
            // are kept, so a short final read such as 300 bytes adds no stale data.
            while (true) {
                int readCount = fis.read(buf);
                if (readCount == -1) {
                    break;
                } else {
                    byteArrayOutputStream.write(buf, 0, readCount);
                }
            }
            // Decodes with the platform default charset, matching writeStringToFile.
            jsonString = new String(byteArrayOutputStream.toByteArray());
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return jsonString;
    }

    /**
     * The file is first renamed to its absolute path with the current millisecond count appended,
     * and that renamed file is deleted. Neither the rename nor the delete result is checked, so
     * nothing is reported.
     */
    public void deleteFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            File dstFile = new File(file.getAbsolutePath() + System.currentTimeMillis());
            file.renameTo(dstFile);
            dstFile.delete();
        }
    }

    /**
     * Takes ownership of the input stream: every path through the method tries to close it.
     * Returns true only when the copy and both closes succeed. Any IOException during the copy or
     * the closes gives false, and other throwables are rethrown after closing.
     */
    public boolean copyStreamToFile(File outputFile, long inputFileLength, InputStream is) {
        OutputStream os = null;
        long copiedBytes = 0;
        byte[] data = new byte[4096];
        try {
            os = new FileOutputStream(outputFile);
            while (true) {
                int count = is.read(data);
                LogUtil2.d("alex", "alex write file xxxxx " + count);
                if (count == -1) {
                    // Flushes once at end of stream, before the closes in the success path below.
                    os.flush();
                    break;
                }
                os.write(data, 0, count);
                copiedBytes += (long) count;
            }
        } catch (IOException e) {
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e2) {
                return false;
            }
            return false;
        } catch (Throwable th) {
            // A failure while closing replaces the original error with a false result
            try {
                if (is != null) {
                    is.close();
                }
                if (os != null) {
                    os.close();
                }
            } catch (IOException e) {
                return false;
            }
            // Non-IO errors reach the caller unchanged once both streams have been closed.
            throw th;
        }
        // Reached only after a clean copy, so a failure here is the only thing that can still turn
        // the result into false.
        try {
            if (is != null) {
                is.close();
            }
            if (os != null) {
                os.close();
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
