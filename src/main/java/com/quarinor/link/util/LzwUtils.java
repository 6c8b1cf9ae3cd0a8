package com.quarinor.link.util;

import com.quarinor.link.transaction.bluetooth.ByteUtils;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

/**
 * LZW with codes 9 to 14 bits wide, packed most significant bit first. All tables, counters and
 * bit buffers are static, so only one compression or decompression may run at a time.
 */
public class LzwUtils {

    public static final String TAG = "[Bluetooth]LZWUtils";

    private static final int MIN_BITS = 9;
    private static final int MAX_BITS = 14;

    private static final int SHIFT_BITS = 6;    // 计算哈希位置时字符左移的位数

    /**
     * Every slot and code must stay below TABLE_SIZE. The largest hash start is (255 << 6) ^ 16383
     * = 16383, and the largest code is maxCodeFor(14) = 16383, both under 18041.
     */
    private static final int TABLE_SIZE = 18041;   // 最大码表

    /**
     * Codes 0-255 are single bytes and 256 and 257 are reserved, so new dictionary entries start
     * at 258.
     */
    private static final int CLEAR_CODE = 256;     // 清空码表的标记码
    private static final int END_CODE = 257;       // LZW码压缩表中的结束码（尾）
    private static final int FIRST_CODE = 258;     // LZW码压缩表中的其它码偏移量

    private static final int RATIO_THRESHOLD = 100;  // 压缩阈值

    private static int BUFFER_SIZE = 50 * 1024;
    /**
     * The encoder keys slots by hash: a slot holds its code in hashCodes and its (prefix, byte)
     * pair in prefixes and suffixes, with -1 marking an empty slot. The decoder reuses prefixes
     * and suffixes indexed directly by code.
     */
    private static int[] hashCodes = new int[TABLE_SIZE];  // 哈希码
    private static int[] prefixes = new int[TABLE_SIZE];
    private static byte[] suffixes = new byte[TABLE_SIZE];

    private static long inputCount = 0L;     // 压缩过程中累计的输入计数
    private static long outputCount = 0L;    // 压缩过程中累计的输出计数
    private static long checkpoint = RATIO_THRESHOLD;    // 当流量大于检查点checkpoint时,就会检查压缩比变化

    private static int numBits = MIN_BITS;
    private static int maxCode = maxCodeFor(numBits);

    static int readBitCount = 0;
    static int bitBuffer = 0;
    static int writeBitCount = 0;
    static int writeBitBuffer = 0;

    /**
     * 编码流程
     *
     * @param inputFileName  待压缩的文件
     * @param outputFileName 压缩的结果
     */
    public static void compressFile(String inputFileName, String outputFileName) throws IOException {
        // Empty input throws BufferUnderflowException at the first get, leaving an empty output
        // file.
        FileChannel inChannel = new RandomAccessFile(inputFileName, "r").getChannel();
        FileChannel outChannel = new FileOutputStream(outputFileName).getChannel();
        ByteBuffer input = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());
        ByteBuffer output = ByteBuffer.allocate(BUFFER_SIZE);
        int code;
        int nextCode;
        int ch;
        int idx;
        int bestRatio = RATIO_THRESHOLD;

        numBits = MIN_BITS;
        maxCode = maxCodeFor(numBits);
        writeBitCount = 0;
        writeBitBuffer = 0;

        // 初始码表
        for (int i = 0; i < TABLE_SIZE; i++) {
            hashCodes[i] = -1;
        }

        System.out.println("正在压缩中，请稍后...");

        // the first 256 codes are single byte values
        code = input.get() & 0x00FF;
        nextCode = FIRST_CODE;

        // Loop and encode the rest of the file.
        while (input.hasRemaining()) {
            // get the next character
            ch = input.get() & 0x00FF;

            // see if the code/char combo is in the table
            idx = findSlot(code, ch);

            // A hit extends the current string; nothing is emitted until a miss.
            if (hashCodes[idx] != -1) {
                code = hashCodes[idx];
            } else {
                // add string to table if there is space for it
                if (nextCode <= maxCode) {
                    hashCodes[idx] = nextCode++;
                    prefixes[idx] = code;
                    suffixes[idx] = (byte) (ch & 0x000000FF);
                }

                // write the code to the output
                writeCode(output, code);
                // One writeCode puts at most 2 bytes (14 bits plus up to 7 pending bits), so
                // flushing with at most one byte left keeps the next write in bounds.
                if (output.position() >= BUFFER_SIZE - 1) {
                    output.flip();
                    outChannel.write(output);
                    output.clear();
                }

                // Check the size of the table and do what needs to be done.
                if (nextCode <= maxCode) {
                    code = ch & 0x000000FF;

                    // if dictionary is full, then increase number of bits used for output.
                    // if full dictionary and already at max bits, check output ratio
                } else {
                    // The encoder widens after assigning maxCode, e.g. 511 at 9 bits. The decoder
                    // adds entries one code behind, so it widens one entry earlier, and both
                    // switch before the same code.
                    if (numBits < MAX_BITS) {
                        numBits++;
                        maxCode = maxCodeFor(numBits);
                    }

                    if (inputCount > checkpoint) {
                        if (numBits == MAX_BITS) {
                            int curRatio = (int) ((outputCount * 100) / inputCount);
                            // If the current ratio is worse than the best ratio, flush the table
                            if (curRatio > bestRatio) {
                                writeCode(output, CLEAR_CODE);

                                numBits = MIN_BITS;
                                maxCode = maxCodeFor(numBits);

                                outputCount = 0L;
                                inputCount = 0L;
                                bestRatio = RATIO_THRESHOLD;

                                for (int i = 0; i < TABLE_SIZE; i++) {
                                    hashCodes[i] = -1;
                                }

                                nextCode = FIRST_CODE;
                            } else {
                                bestRatio = curRatio;
                            }
                        }
                        checkpoint = inputCount + RATIO_THRESHOLD;
                    }

                    code = ch & 0x000000FF;
                }
            }
        }

        // Output the final code.
        writeCode(output, code);
        output.flip();
        outChannel.write(output);
        output.clear();

        // Output the end of buffer code. Output extra zeros to be sure the
        // buffer is flushed (since the decompressor reads one code behind.)
        if (nextCode == maxCode) {
            // This mirrors the decoder: reading the final code brings its nextCode to maxCode, so
            // END_CODE must be written one bit wider.
            numBits++;
        }
        writeCode(output, END_CODE);
        // writeCode emits only whole bytes. These zero codes push the up to 7 pending bits of
        // END_CODE into the output.
        writeCode(output, 0);
        writeCode(output, 0);
        writeCode(output, 0);

        output.flip();
        outChannel.write(output);

        outChannel.close();
        inChannel.close();

        System.out.println("压缩数据完成，输出数据文件名：test.lzw");
    }

    public static byte[] encode(byte[] inputData) {
        ByteBuffer input = ByteBuffer.wrap(inputData);
        // This buffer grows through ensureCapacity before codes are written. Empty input throws
        // BufferUnderflowException at the first get.
        ByteBuffer output = ByteBuffer.allocate(BUFFER_SIZE);
        int code;
        int nextCode;
        int ch;
        int idx;
        int bestRatio = RATIO_THRESHOLD;
        numBits = MIN_BITS;
        maxCode = maxCodeFor(numBits);
        writeBitCount = 0;
        writeBitBuffer = 0;
        // 初始码表
        for (int i = 0; i < TABLE_SIZE; i++) {
            hashCodes[i] = -1;
        }

        System.out.println("正在压缩中，请稍后...");

        // the first 256 codes are single byte values
        code = input.get() & 0x00FF;
        nextCode = FIRST_CODE;

        // Loop and encode the rest of the data.
        while (input.hasRemaining()) {
            // get the next character
            ch = input.get() & 0x00FF;

            // see if the code/char combo is in the table
            idx = findSlot(code, ch);

            if (hashCodes[idx] != -1) {
                code = hashCodes[idx];
            } else {
                // add string to table if there is space for it
                if (nextCode <= maxCode) {
                    hashCodes[idx] = nextCode++;
                    prefixes[idx] = code;
                    suffixes[idx] = (byte) (ch & 0x000000FF);
                }

                // write the code to the output
                output = ensureCapacity(output, 4);
                writeCode(output, code);

                // Check the size of the table and do what needs to be done.
                if (nextCode <= maxCode) {
                    code = ch & 0x000000FF;

                    // if dictionary is full, then increase number of bits used for output.
                    // if full dictionary and already at max bits, check output ratio
                } else {
                    if (numBits < MAX_BITS) {
                        numBits++;
                        maxCode = maxCodeFor(numBits);
                    }

                    if (inputCount > checkpoint) {
                        if (numBits == MAX_BITS) {
                            int curRatio = (int) ((outputCount * 100) / inputCount);
                            // If the current ratio is worse than the best ratio, flush the table
                            if (curRatio > bestRatio) {
                                writeCode(output, CLEAR_CODE);

                                numBits = MIN_BITS;
                                maxCode = maxCodeFor(numBits);

                                outputCount = 0L;
                                inputCount = 0L;
                                bestRatio = RATIO_THRESHOLD;

                                for (int i = 0; i < TABLE_SIZE; i++) {
                                    hashCodes[i] = -1;
                                }

                                nextCode = FIRST_CODE;
                            } else {
                                bestRatio = curRatio;
                            }
                        }
                        checkpoint = inputCount + RATIO_THRESHOLD;
                    }

                    code = ch & 0x000000FF;
                }
            }
        }

        // Output the final code.
        output = ensureCapacity(output, 10);
        writeCode(output, code);

        // Output the end of buffer code. Output extra zeros to be sure the
        // buffer is flushed (since the decompressor reads one code behind.)
        if (nextCode == maxCode) {
            numBits++;
        }
        writeCode(output, END_CODE);
        writeCode(output, 0);
        writeCode(output, 0);
        writeCode(output, 0);

        output.flip();
        byte[] outputData = new byte[output.remaining()];
        output.get(outputData, 0, outputData.length);

        System.out.println("字节数组压缩完成");
        return outputData;
    }

    /**
     * 压缩的数据进行解压缩.
     *
     * @param inputFileName  待解压缩的压缩文件
     * @param outputFileName 解压缩的数据
     */
    public static void decompressFile(String inputFileName, String outputFileName) throws IOException {
        FileChannel inChannel = new RandomAccessFile(inputFileName, "r").getChannel();
        FileChannel outChannel = new FileOutputStream(outputFileName).getChannel();
        ByteBuffer input = inChannel.map(FileChannel.MapMode.READ_ONLY, 0, inChannel.size());
        ByteBuffer output = ByteBuffer.allocate(BUFFER_SIZE);
        int code = 0;
        int oldCode;
        int nextCode;
        boolean first = true;
        byte underChar;

        numBits = MIN_BITS;
        maxCode = maxCodeFor(numBits);

        readBitCount = 0;
        bitBuffer = 0;

        System.out.println("正在解压缩中，请稍后...");

        oldCode = 0;
        underChar = 0;
        nextCode = FIRST_CODE;

        while (input.hasRemaining()) {
            code = readCode(input);

            if (code == END_CODE) {
                break;
            }

            // Before the first code only a literal byte is valid. After it, nextCode itself is
            // allowed for a string that reuses its own first byte; anything higher ends decoding
            // silently.
            if (code > (first ? 0xFF : nextCode)) {
                break;
            }

            // The first code after start or after CLEAR_CODE is a literal and adds no entry,
            // because there is no previous string to extend.
            if (first) {
                output.put((byte) (code & 0xFF));
                first = false;
                underChar = (byte) code;
                oldCode = code;
                continue;
            }

            if (code == CLEAR_CODE) {
                numBits = MIN_BITS;
                maxCode = maxCodeFor(numBits);
                nextCode = FIRST_CODE;
                first = true;
                continue;
            }

            List<Byte> stack = new ArrayList<>();
            // code == nextCode means the encoder used the entry it had just created: the previous
            // string plus its own first byte, e.g. "ab" gives "aba".
            if (code >= nextCode) {
                stack.add(Byte.valueOf((byte) (underChar & 0x00FF)));
                stack = expandCode(stack, oldCode);
            } else {
                stack = expandCode(stack, code);
            }
            // The stack is reversed, so its last element is the string's first byte, which becomes
            // the suffix of the next entry.
            underChar = stack.get(stack.size() - 1).byteValue();

            // Write the pattern in reverse order so it is in the correct order
            for (int i = stack.size() - 1; i >= 0; i--) {
                output.put(stack.get(i).byteValue());
                if (output.position() >= BUFFER_SIZE - 1) {
                    output.flip();
                    outChannel.write(output);
                    output.clear();
                }
            }

            // If there is space in the table for the new code, add the previous
            // code concatenated with the first character of the last decoded
            // string and increase nextCode; widen the code size when the table
            // is about to fill.
            if (nextCode <= maxCode) {
                // Here the table is indexed by code; the new entry is the previous string plus the
                // current string's first byte.
                prefixes[nextCode] = oldCode;
                suffixes[nextCode++] = (byte) (underChar & 0x00FF);
                if (nextCode == maxCode) {
                    if (numBits < MAX_BITS) {
                        numBits++;
                        maxCode = maxCodeFor(numBits);
                    }
                }
            }

            // This is done so the next bit of the input can be decoded
            oldCode = code;
        }

        // If we have any decoded data left in the output buffer, flush it
        // to the output file.
        output.flip();
        outChannel.write(output);

        outChannel.close();
        inChannel.close();

        System.out.println("解压缩数据完成，输出数据文件名:test.out");
    }

    /**
     * Same decoding as decompressFile, but the output grows through ensureCapacity instead of
     * being flushed, so the result has no size cap.
     */
    public static byte[] decode(byte[] inputData) {
        ByteBuffer input = ByteBuffer.wrap(inputData);
        ByteBuffer output = ByteBuffer.allocate(BUFFER_SIZE);
        int code = 0;
        int oldCode;
        int nextCode;
        boolean first = true;
        byte underChar;

        numBits = MIN_BITS;
        maxCode = maxCodeFor(numBits);

        readBitCount = 0;
        bitBuffer = 0;

        System.out.println("正在解压缩中，请稍后...");

        oldCode = 0;
        underChar = 0;
        nextCode = FIRST_CODE;

        while (input.hasRemaining()) {
            code = readCode(input);

            if (code == END_CODE) {
                break;
            }

            if (code > (first ? 0xFF : nextCode)) {
                break;
            }

            System.out.println(input);

            if (first) {
                // The first code is a single byte
                output = ensureCapacity(output, 1);
                output.put((byte) (code & 0xFF));
                first = false;
                underChar = (byte) code;
                oldCode = code;
                continue;
            }

            // Reset the table on a clear code
            if (code == CLEAR_CODE) {
                numBits = MIN_BITS;
                maxCode = maxCodeFor(numBits);
                first = true;
                nextCode = FIRST_CODE;
                continue;
            }

            // Use a stack to reverse the order of the decoded data.
            List<Byte> stack = new ArrayList<>();
            if (code >= nextCode) {
                stack.add(Byte.valueOf((byte) (underChar & 0x00FF)));
                stack = expandCode(stack, oldCode);
            } else {
                stack = expandCode(stack, code);
            }

            // Store the first character of the decoded string
            underChar = stack.get(stack.size() - 1).byteValue();

            // Write the pattern in reverse order so it is in the correct order
            output = ensureCapacity(output, stack.size());
            for (int i = stack.size() - 1; i >= 0; i--) {
                output.put(stack.get(i).byteValue());
            }

            // If there is space in the table for the new code, add the previous
            // code concatenated with the first character of the last decoded
            // string and increase nextCode; widen the code size when the table
            // is about to fill.
            if (nextCode <= maxCode) {
                prefixes[nextCode] = oldCode;
                suffixes[nextCode++] = (byte) (underChar & 0x00FF);
                if (nextCode == maxCode) {
                    if (numBits < MAX_BITS) {
                        numBits++;
                        maxCode = maxCodeFor(numBits);
                    }
                }
            }

            // This is done so the next bit of the input can be decoded
            oldCode = code;
        }

        // Copy the decoded data out of the output buffer.
        output.flip();

        byte[] outputData = new byte[output.remaining()];
        output.get(outputData, 0, outputData.length);

        System.out.println("字节数组解压缩完成");
        return outputData;
    }

    /**
     * The caller must keep the returned buffer. It holds the same bytes, stays in write mode at
     * the same position, and grows to at least double: 51200 with position 51190 and extra 20
     * becomes 102400.
     */
    private static ByteBuffer ensureCapacity(ByteBuffer buffer, int extra) {
        if (buffer.remaining() >= extra) {
            return buffer;
        }
        ByteBuffer larger = ByteBuffer.allocate(Math.max(buffer.capacity() * 2, buffer.position() + extra));
        buffer.flip();
        larger.put(buffer);
        return larger;
    }

    /**
     * 线性探测,查找哈希表的槽
     * [将字符左移6位后与前缀(prefix)异或得到起始位置]
     */
    private static int findSlot(int prefix, int ch) {
        // Returns the slot holding (prefix, ch), or the first empty slot reached. At most 16383 -
        // 258 + 1 = 16126 of 18041 slots ever fill, so probing always meets an empty one.
        int idx;
        int step;
        idx = (ch << SHIFT_BITS) ^ prefix;
        // With a start of 0, a step of TABLE_SIZE would wrap straight back to slot 0 and never
        // move, so the step becomes 1.
        step = idx == 0 ? 1 : (TABLE_SIZE - idx);
        while (hashCodes[idx] != -1
                && (prefixes[idx] != prefix || (suffixes[idx] & 0x000000FF) != ch)) {
            idx -= step;
            if (idx < 0) {
                idx += TABLE_SIZE;
            }
        }
        return idx;
    }

    /**
     * 将码展开为逆序的字节序列并追加到stack中
     */
    public static List<Byte> expandCode(List<Byte> stack, int code) {
        // Pushes bytes last to first. If 258 = 'a'+'b' and 259 = 258+'c', expanding 259 appends c,
        // b, a, and the caller writes them out in reverse as "abc".
        int retrys = 0;
        while (code > 255) {
            stack.add(Byte.valueOf((byte) (suffixes[code] & 0xFF)));
            code = prefixes[code];

            // Flag if too many loops executed. This indicates a table
            // with a loop in it and the decoder will bomb with an out
            // of memory error if it is not stopped.
            if (retrys++ >= TABLE_SIZE) {
                System.out.println("Error during code expansion");
                // This ends the whole process, not just the current call.
                System.exit(1);
            }
        }

        // The chain ends at a literal, which is the string's first byte, so it is appended last.
        stack.add(Byte.valueOf((byte) (code & 0xFF)));

        return stack;
    }

    /**
     * 从输入读取一个码，位数由当前表大小确定
     */
    public static int readCode(ByteBuffer input) {
        // Reads most significant bit first, matching writeCode. Past the end of input it pads with
        // zero bytes, so a truncated stream yields zero codes.
        int shiftBits;
        int temp;

        // Refilling to at least 25 bits guarantees a full 14-bit code is buffered.
        while (readBitCount <= 24) {
            temp = input.hasRemaining() ? (input.get() & 0x000000FF) : 0;
            shiftBits = 24 - readBitCount;
            bitBuffer |= (temp << shiftBits);
            readBitCount += 8;
        }

        // The unsigned shift stops a set top bit from sign-extending into the code.
        temp = (bitBuffer >>> (32 - numBits));
        bitBuffer = (bitBuffer << numBits);
        readBitCount -= numBits;

        return temp;
    }

    /**
     * 按当前位数把一个码写入输出
     */
    public static void writeCode(ByteBuffer output, int code) {
        // Places the code right after the pending bits. With 9 bits, nothing pending and code 258,
        // the buffer becomes 0x81000000, so 0x81 is emitted and 1 bit stays pending.
        int shiftBits = 32 - numBits - writeBitCount;
        writeBitBuffer |= (code << shiftBits);
        writeBitCount += numBits;

        while (writeBitCount >= 8) {
            output.put((byte) ((writeBitBuffer >> 24) & 0x000000FF));

            writeBitBuffer = writeBitBuffer << 8;
            writeBitCount -= 8;

            // the output count is used to keep compression ratio
            outputCount++;
        }
    }

    /**
     * 比较两个文件内容是否一致
     */
    public static boolean compareFiles(String file1, String file2)
            throws IOException {

        // Files of different size differ without being read; otherwise the first mismatching byte
        // ends the scan.
        FileChannel inChannel1 = new RandomAccessFile(file1, "r").getChannel();
        FileChannel inChannel2 = new RandomAccessFile(file2, "r").getChannel();
        ByteBuffer input1 = inChannel1.map(FileChannel.MapMode.READ_ONLY, 0, inChannel1.size());
        ByteBuffer input2 = inChannel2.map(FileChannel.MapMode.READ_ONLY, 0, inChannel2.size());
        boolean result = true;

        if (inChannel1.size() == inChannel2.size()) {
            while (input1.hasRemaining() && input2.hasRemaining()) {
                if (input1.get() != input2.get()) {
                    result = false;
                    break;
                }
            }
        } else {
            result = false;
        }

        System.out.printf("压缩的校验结果，前后%s一致",
                (result ? "" : "不"));

        return result;
    }

    /**
     * 9 bits give 511 and 14 bits give 16383.
     */
    public static int maxCodeFor(int bits) {
        return (1 << bits) - 1;
    }

    public static void main(String[] args) throws IOException {
        // Round-trips three bytes through encode and decode and prints both hex dumps for
        // comparison.
        byte[] text = new byte[]{(byte) 0xA1, (byte) 0xA2, (byte) 0xA3};
        System.out.println("=====================>Text:\n" + ByteUtils.bytesToHexDump(text));
        byte[] encode = LzwUtils.encode(text);
        text = LzwUtils.decode(encode);
        System.out.println("=====================>Result:" + ByteUtils.bytesToHexDump(text));

    }
}
