/*
 * Static file helpers used around Bluetooth transfers: rebuilding a file from received byte
 * chunks, copying, deleting, producing hex-text summaries or dumps, and pruning old files in a
 * directory. writeBufferListToFile calls recreateFile first, so its output starts from an empty
 * file. Every method catches IOException and only prints the stack trace. Callers get no exception
 * and no failure flag, apart from the partly filled summary array and the returned delete count.
 */
package com.quarinor.link.transaction.bluetooth;

import com.quarinor.link.util.LogUtil2;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * @desc 文件读写工具类
 */
public class FileUtils {

    public static final String TAG = "[Bluetooth]FileUtils";

    /**
     * @desc 删除已存在的文件后重新创建，必要时创建父目录
     */
    public static void recreateFile(String path) {
        // Deleting before createNewFile means that, on success, the path holds a new empty file
        // even if it held data before. Missing parent directories are created first.
        File fileDir = new File(path);
        File parentDir = fileDir.getParentFile();
        if(fileDir.exists()) {
            fileDir.delete();
        }
        try {
            if(!parentDir.exists()) {
                parentDir.mkdirs();
            }
            fileDir.createNewFile();
        } catch(IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 将byte[]列表依次写入指定文件
     * @param bufferList 待写入的数据块
     * @param path 目标文件路径
     */
    public static void writeBufferListToFile(List<byte[]> bufferList, String path) {
        // A null or empty list is logged and ignored, and the target file is not touched.
        if (bufferList == null || bufferList.size() == 0) {
            LogUtil2.error(TAG, "组包失败，bufferList为空");
            return;
        }
        try {
            // Recreating the file first means that no bytes from an earlier, longer file remain
            // after the new data.
            recreateFile(path);
            FileOutputStream fos = new FileOutputStream(path);
            FileChannel channel = fos.getChannel();

            // Small chunks are packed into a 1024-byte buffer so the channel sees fewer writes.
            // For example, with chunks of 600 and 500 bytes, the 600 bytes are buffered; 600 + 500
            // reaches the limit, so those 600 bytes are flushed and the 500 bytes are buffered;
            // the final flush writes them.
            int bufferSize = 1024;
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            for (int i = 0; i < bufferList.size(); i++) {
                byte[] payload = bufferList.get(i);
                // The check uses >=, so a chunk that would exactly fill the buffer flushes the
                // pending bytes first.
                if (payload.length + buffer.position() >= buffer.limit()) {
                    buffer.flip();
                    channel.write(buffer);
                    buffer.clear();
                }
                // A chunk longer than 1024 bytes bypasses the buffer. It is written only after the
                // flush above, so chunk order in the file still matches the list.
                if (payload.length > buffer.limit()) {
                    channel.write(ByteBuffer.wrap(payload));
                    continue;
                }
                buffer.put(payload);
            }

            // This flush writes whatever is still buffered after the loop.
            buffer.flip();
            channel.write(buffer);
            channel.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 读取文件前1000个字节，转成16进制文本
     * @param filePath 文件路径
     * @return { 文件名，文件大小，前1000个字节的16进制内容 }
     */
    public static String[] getFileSummary(String filePath) {
        String[] summary = new String[3];
        try {
            RandomAccessFile file = new RandomAccessFile(filePath, "r");
            FileChannel fileChannel = file.getChannel();

            int bufferSize = 1000;
            // The read is capped at 1000 bytes. For a 300-byte file the buffer is 300 bytes, and
            // an empty file gives a zero-length dump.
            if (fileChannel.size() < bufferSize) {
                bufferSize = (int)fileChannel.size();
            }
            ByteBuffer buffer = ByteBuffer.allocate(bufferSize);
            fileChannel.read(buffer);
            byte[] data = new byte[buffer.limit()];
            buffer.flip();
            buffer.get(data);

            // The results are file name, full size in bytes, and hex of the first bytes. If
            // opening or reading fails, the entries not yet set stay null.
            summary[0] = new File(filePath).getName();
            summary[1] = fileChannel.size() + "";
            summary[2] = ByteUtils.bytesToHexDump(data);

            fileChannel.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return summary;
    }

    /**
     * @desc 删除文件
     * @param filePath 文件路径
     */
    public static void deleteFile(String filePath) {
        File file = new File(filePath);
        if(file.exists()) {
            file.delete();
        }
    }

    /**
     * @desc 拷贝文件
     * @param source 源文件地址
     * @param target 目标文件地址
     */
    public static void copyFile(String source, String target) {
        try {
            FileInputStream input = new FileInputStream(source);
            // FileOutputStream truncates an existing target, so the copy replaces its contents
            // rather than appending.
            FileOutputStream output = new FileOutputStream(target);
            int len= -1;
            byte [] buffer = new byte[1024];
            while ((len = input.read(buffer)) != -1) {
                output.write(buffer, 0, len);
            }
            input.close();
            output.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 将source中的字节内容转化成16进制，以文本方式写入到target中
     * @param source 源文件地址
     * @param target 目标文件地址
     */
    public static void writeBytesAsHexText(String source, String target) {
        try {
            RandomAccessFile file = new RandomAccessFile(source, "r");
            FileChannel fileChannel = file.getChannel();

            BufferedWriter writer=new BufferedWriter(new OutputStreamWriter(new FileOutputStream(target)));

            // The whole source is loaded into one buffer sized to the file length, and the dump
            // covers the full backing array.
            ByteBuffer buffer = ByteBuffer.allocate((int)fileChannel.size());
            fileChannel.read(buffer);
            String hexDump = ByteUtils.bytesToHexDump(buffer.array());
            writer.write(hexDump);

            fileChannel.close();
            writer.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * @desc 删除目录下最后修改时间距今不少于指定天数的文件
     * @param path 需要清理的目录
     * @param daysBeforeNow 天数，不少于该天数的文件会被删除
     * @param fileFilter 需要清理的文件的过滤器
     * @return 删除的文件数量
     */
    public static int deleteOldFiles(String path, final int daysBeforeNow, FileFilter fileFilter) {
        int deleteCount = 0;
        File dir = new File(path);
        if (dir.exists()) {
            File[] files = dir.listFiles(fileFilter);
            for (File file : files) {
                // The age is whole days, truncated. A file modified 47 hours ago counts as 1 day,
                // so with daysBeforeNow = 2 it is kept.
                long lastModified = System.currentTimeMillis() - file.lastModified();
                int diff = (int)TimeUnit.MILLISECONDS.toDays(lastModified);
                // With daysBeforeNow = 0 every file the filter accepts is deleted. Only deletions
                // that report success are counted.
                if (diff >= daysBeforeNow) {
                    if (file.delete()) {
                        deleteCount++;
                    }
                }
            }
        }
        return deleteCount;
    }
}
