/*
 * Little-endian conversions between ints and byte arrays, plus upper-case hex formatting with a
 * comma between bytes. bytesToInt reads the last array element as the most significant byte, and
 * intToBytes writes the least significant byte first, so the two reverse each other for four-byte
 * arrays.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

class ByteUtils {

    /**
     * Example: {0x01, 0x02} gives 0x0201 = 513. In arrays longer than four bytes, the later
     * elements are shifted out of the int, so only the first four bytes count.
     */
    public static int bytesToInt(byte[] b) {
        int value = 0;
        for (int i = b.length - 1; i >= 0; i--) {
            value = value << 8 | (b[i] & 0xFF);
        }
        return value;
    }

    /**
     * Example: 0x12345678 gives {0x78, 0x56, 0x34, 0x12}.
     */
    public static byte[] intToBytes(int num) {
        byte[] result = new byte[4];
        result[0] = (byte) (num & 0xFF);
        result[1] = (byte) ((num >> 8) & 0xFF);
        result[2] = (byte) ((num >> 16) & 0xFF);
        result[3] = (byte) ((num >> 24) & 0xFF);
        return result;
    }

    public static String bytesToHex(byte[] buf) {
        return formatHex(buf, 0, buf.length, ',');
    }

    private static final char[] HEX_CHARS = "0123456789ABCDEF".toCharArray();

    /**
     * With a separator, each byte takes three chars and the last comma is dropped. Example: {0x0A,
     * 0xFF} gives capacity 5: "0A," at i=0, then "FF" at i=3, and no comma because 5 is not below
     * 5.
     */
    private static String formatHex(byte[] data, int offset, int len, char separator) {
        int step = 2;
        int capacity = len * 2;
        if (separator > 0) {
            step = 3;
            capacity = len * 3 - 1;
        }
        char[] ret = new char[capacity];
        for (int i = offset; i < capacity; i += step) {
            final int b = (data[i / step]) & 0xFF;
            ret[i] = HEX_CHARS[b >>> 4];
            ret[i + 1] = HEX_CHARS[b & 0x0F];
            if (separator > 0 && (i + 2) < capacity) {
                ret[i + 2] = separator;
            }
        }

        return new String(ret);
    }
}
