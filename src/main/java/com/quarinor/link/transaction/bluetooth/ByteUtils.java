package com.quarinor.link.transaction.bluetooth;

import android.text.TextUtils;

import com.quarinor.link.util.LogUtil2;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

public class ByteUtils {

    // parameter: type -- written into the header short; cmd -- frame type byte;
    // parameter packetData - payload to be transferred
    public static byte[] buildFrame(byte type, byte cmd, byte[] packetData) {
        // Fixes app and phy version at 1; type fills the header short and cmd becomes the frame
        // type byte.
        return buildFrame(1, 1, type, cmd, packetData);
    }

    //Building a data packet: header, length, type, payload length, payload and checksum
    public static byte[] buildFrame(int appVerNum, int phyVerNum, int linkVerNum, byte type,
            byte[] packetData) {

        // writeBytes reads packetData.length before any null test, so a null payload is swapped
        // for an empty one here.
        if (packetData == null) {
            packetData = new byte[0];
        }
        //total length--header(5) + Length Byte(1) + Type Byte(1) + payload length(1) + data + checksum(1)
        byte[] frame = new byte[packetData.length + 9];
        // Layout is 5 header bytes, length, type, payload length, payload, checksum. A 3-byte
        // payload gives a 12-byte frame with length byte 5 (type, payload length and payload) and
        // the checksum at index 11. Both length bytes wrap past 255, so payloads over 253 bytes
        // don't fit them.
        int pos = writeHeader(frame, appVerNum, phyVerNum, (short) (linkVerNum & 0xFFFF));
        pos = writeByte(frame, pos, (byte) (packetData.length + 2));
        pos = writeByte(frame, pos, type);
        pos = writeByte(frame, pos, (byte) packetData.length);
        writeBytes(frame, pos, packetData);
        // Must run last, since it sums every byte before the final one.
        ByteUtils.setChecksum(frame);
        return frame;
    }

    //Writes cmd, seq and pkt starting at pos
    //returns 0 if the frame has no room for them
    public static int writeFrame(byte[] frame, byte pos, byte cmd, byte seq, byte[] pkt) {

        // cmd and seq take the two bytes ahead of pkt. pos is a byte, so it reaches at most index
        // 127. If the room check fails nothing is written and 0 is returned.
        int length = 2 + pkt.length;    //2 bytes cmd & seq
        int ret = 0;
        //Ensure enough space in the array to store the size of the data
        if (frame.length - pos >= length) {
            frame[pos++] = cmd;
            frame[pos++] = seq;
            for (int i = 0; i < pkt.length; i++) {
                frame[pos + i] = pkt[i];
            }
            ret = pos + pkt.length;
        }

        return ret;
    }

    /**
     * Always writes 5 bytes from index 0; data must hold at least 5, and with 3 or 4 the short
     * write fails and -1 comes back.
     */
    public static int writeHeader(byte[] data, int appVerNum, int phyVerNum, short linkVerNum) {
        int pos = 0;

        byte verByte = (byte) 0xA0;
        // Version byte: high nibble 0xA, bits 3-2 from bits 11-10 of appVerNum, bits 1-0 from bits
        // 9-8 of phyVerNum. App 0x0401 and phy 0x0201 give 0xA6, then 0x01, 0x01.
        int v = (appVerNum & 0x0C00) >> 8;
        verByte |= v;
        v = (phyVerNum & 0x0300) >> 8;
        verByte |= v;
        data[pos++] = verByte;
        data[pos++] = (byte) appVerNum;
        data[pos++] = (byte) phyVerNum;
        pos = writeShort(data, pos, linkVerNum);

        return pos; //next position
    }

    /*
        Bit processing
     */
    //Pack values of the given bit widths into big-endian bytes
    public static byte[] packBits(byte[] segmentLenSet, int[] segmentVal) {
        // The first field ends up most significant. Each value must fit its width, since it is
        // OR-ed in unmasked. Widths {4,4,8} with values {1,2,0x33} give {0x12,0x33}; a total that
        // is not a multiple of 8 leaves zero padding at the top of the first byte. Empty arrays
        // give an empty result.
        if (segmentLenSet == null || segmentVal == null
                || segmentLenSet.length != segmentVal.length) {
            return null;
        }
        long valHolder = 0;
        int totalLen = 0;
        for (int i = 0; i < segmentLenSet.length; i++) {
            totalLen += segmentLenSet[i];
            valHolder <<= segmentLenSet[i];
            valHolder |= segmentVal[i];
        }
        if (totalLen > 64) {
            return null;
        }
        int byteSize = (int) Math.ceil(totalLen / 8.0);
        byte[] result = new byte[byteSize];
        int j = 0;
        for (int i = byteSize - 1; i >= 0; i--, j++) {
            result[j] = (byte) ((valHolder >> (i * 8)) & 0xFF);
        }
        return result;
    }

    //Split data into values of the given bit widths
    public static byte[] unpackBits(byte[] data, byte[] segmentLenSet) {
        // Widths must sum to exactly data.length * 8 and each be at most 8, as results are bytes
        // masked with 0xFF >> (8 - width). Fields come off the least significant end, last width
        // first.
        if (data == null || segmentLenSet == null) {
            return null;
        }
        int totalLen = 0;
        for (int i = 0; i < segmentLenSet.length; i++) {
            totalLen += segmentLenSet[i];
        }
        if (totalLen > 64 || totalLen != (data.length * 8)) {
            return null;
        }
        int valHolder = 0;
        for (int i = 0; i < data.length; i++) {
            valHolder <<= 8;
            valHolder |= (data[i] & 0xFF);
        }
        byte[] ret = new byte[segmentLenSet.length];
        for (int i = ret.length - 1; i >= 0; i--) {
            ret[i] = (byte) (valHolder & (0xFF >> (8 - segmentLenSet[i])));
            valHolder >>= segmentLenSet[i];
        }
        return ret;
    }

    //Write 1 byte at position of the data array
    //returns the next position, or -1 if there is no room
    public static int writeByte(byte[] data, int position, byte v) {
        // Callers in buildFrame don't check for -1; they rely on the frame being sized exactly.
        if (data.length > position) {
            data[position++] = v;
        } else {
            return -1;
        }
        return position;
    }

    public static byte readByte(byte[] data, int offset) {
        return data[offset];
    }

    //Write 2 bytes signed data at start position of the data array
    public static int writeShort(byte[] data, int position, short v) {
        // High byte first. Needs two free bytes, else -1 and nothing is written.
        if (data.length > position + 1) {
            data[position++] = (byte) (v >> 8);
            data[position++] = (byte) (v);
        } else {
            return -1;
        }
        return position;
    }

    public static short readShort(byte[] data, int start) {
        // The high byte keeps its sign and the low byte is masked, so {0xFF,0xFE} reads as -2.
        short hi = (short) (data[start] << 8);
        short lo = (short) (data[start + 1] & 0xFF);
        return (short) (hi | lo);
    }

    //Write 4 bytes signed data at start position of the data array
    public static int writeInt(byte[] data, int position, int v) {
        // Most significant byte first; returns the position after the 4th byte, or -1 with nothing
        // written.
        if (data.length > position + 3) {
            for (int i = 3; i >= 0; --i, ++position) {
                data[position] = (byte) (v >> (i * 8));
            }
        } else {
            return -1;
        }
        return position;
    }

    public static int readInt(byte[] data, int start) {
        // Bytes are masked, so the sign comes only from the first byte.
        int ret = 0;
        for (int i = 0; i < 4; ++i, ++start) {
            ret <<= 8;
            ret |= data[start] & 0xFF;
        }
        return ret;
    }

    //Write 8 bytes signed data at start position of the data array
    public static int writeLong(byte[] data, int position, long v) {
        // Same layout as writeInt over 8 bytes.
        if (data.length > position + 7) {
            for (int i = 7; i >= 0; --i, ++position) {
                data[position] = (byte) (v >> (i * 8));
            }
        } else {
            return -1;
        }
        return position;
    }

    public static long readLong(byte[] data, int start) {
        long ret = 0;
        for (int i = 0; i < 8; ++i, ++start) {
            ret <<= 8;
            ret |= data[start] & 0xFF;
        }
        return ret;
    }

    public static String readMac(byte[] data, int pos) {
        // Returns "" when fewer than 6 bytes remain. Bytes print in stored order as two hex digits
        // each, joined by ':' and uppercased, e.g. "0A:1B:2C:3D:4E:5F".
        String mac = "";
        if (data.length - pos < 6) {
            return mac;
        }
        String[] temp = new String[6];
        for (int i = 0; i < temp.length; ++i) {
            temp[i] = String.format("%02x", data[pos + i]);
        }

        mac = TextUtils.join(":", temp);
        mac = mac.toUpperCase();
        return mac;
    }

    public static int writeMac(byte[] data, int pos, String mac) {
        // mac must be non-null with exactly six ':'-separated hex groups; a wrong group count
        // returns -1 with nothing written, and a non-hex group throws NumberFormatException.
        // Returns the position after the sixth byte.
        if (data.length - pos < 6) {
            return -1;
        }
        mac = mac.toUpperCase();

        String[] temp = mac.split(":");
        if (temp != null && temp.length == 6) {
            for (int i = 0; i < temp.length; ++i, ++pos) {
                int v = Integer.parseInt(temp[i], 16);
                data[pos] = (byte) (v & 0xFF);
            }
        } else {
            return -1;
        }

        return pos;
    }

    public static int writeBytes(byte[] data, int position, byte[] v) {
        // v.length is read before the null test in the overload below, so v must not be null here.
        return writeBytes(data, position, v, v.length);
    }

    //Write bytes into the data array; returns 0 when v is null
    public static int writeBytes(byte[] data, int position, byte[] v, int vLen) {
        // vLen must not exceed v.length. Returns the next position, or -1 with nothing written
        // when fewer than vLen bytes remain.
        if (v != null) {
            if (data.length - position >= vLen) {
                for (int i = 0; i < vLen; ++i, ++position) {
                    data[position] = v[i];
                }
            } else {
                return -1;
            }
            return position;
        }
        return 0;
    }

    /*
        Copy array
     */
    //Copy range(0, length)
    public static byte[] copyHead(byte[] src, int length) {
        return copyRange(src, 0, length);
    }

    //Copy the specified index data to the array
    public static byte[] copyRange(byte[] src, int start, int length) {
        // System.arraycopy throws IndexOutOfBoundsException if start + length runs past src.
        byte[] newBytes = new byte[length];
        System.arraycopy(src, start, newBytes, 0, length);
        return newBytes;
    }

    /*
    * Given multiple byte arrays, combine them into one byte array
     */
    //Given length of bytes in the hashtable, merge them from 1~length element
    public static byte[] concatSegments(Map<Integer, byte[]> packets) {
        // Keys must be exactly 1..size; segments join in key order, and a missing key makes the
        // result null.
        int totalData = 0;
        for (Map.Entry<Integer, byte[]> e : packets.entrySet()) {
            byte[] v = e.getValue();
            totalData += v.length;
        }
        byte[] totalBytes = new byte[totalData];
        int startPos = 0;
        List<String> pkgHeap = new ArrayList<String>();
        for (int i = 1; i <= packets.size(); ++i) {
            byte[] v = packets.get(i);
            if (v == null) {
                totalBytes = null;
                break;
            } else {
                pkgHeap.add(ByteUtils.bytesToHexDump(v));
            }
            System.arraycopy(v, 0, totalBytes, startPos, v.length);
            startPos += v.length;
        }

        return totalBytes;
    }

    //Given length of bytes in the hashtable, merge them from 1~length element and remove packet header
    public static byte[] concatByLengthField(Map<Integer, byte[]> packets) {
        // Each packet holds a count at index 5 and data from index 6; only that many bytes are
        // copied, so the first six bytes and anything after the counted bytes, such as a trailing
        // checksum, are dropped. The count byte is signed, so it must stay within 0 to 127. Keys
        // must run 1..size, otherwise null.
        int lengthField = 0;
        for (Map.Entry<Integer, byte[]> e : packets.entrySet()) {
            byte[] v = e.getValue();
            lengthField += (v[5] + 0);
        }
        byte[] totalBytes = new byte[lengthField];
        int startPos = 0;
        for (int i = 0; i < packets.size(); ++i) {
            byte[] v = packets.get(i + 1);
            if (v == null) {
                totalBytes = null;
                break;
            }
            byte len = v[5];
            System.arraycopy(v, 6, totalBytes, startPos, len);
            startPos += len;
        }
        return totalBytes;
    }

    //Merge the elements of a list into a total array
    public static byte[] concatList(List<byte[]> list) {
        // Null or empty list gives an empty array; elements must be non-null.
        if (list == null || list.size() == 0) {
            return new byte[0];
        }
        int len = 0;
        for (byte[] b : list) {
            len += b.length;
        }
        byte[] totalBytes = new byte[len];
        int startPos = 0;
        for (int i = 0; i < list.size(); ++i) {
            byte[] v = list.get(i);
            System.arraycopy(v, 0, totalBytes, startPos, v.length);
            startPos += v.length;
        }
        return totalBytes;
    }

    //Reads 4 bytes of data at the specified location in the byte
    //array and subtracts the offset given by BluetoothUtils
    public static int readIntAdjusted(byte[] data, int start) {
        // Same big-endian read as readInt before the subtraction.
        int ret = 0;
        for (int i = 0; i < 4; ++i, ++start) {
            ret <<= 8;
            ret |= data[start] & 0xFF;
        }
        ret -= BluetoothUtils.getTotalOffset();
        return ret;
    }

    /*
        Converting one type of array of bytes to another type
     */
    //Encode each char as two big-endian bytes
    public static byte[] stringToBytes(String msg) {
        // Null or empty input gives null, not an empty array. Each char becomes its UTF-16 code
        // unit, high byte first: "A" gives {0x00,0x41}.
        if (msg == null || msg.length() == 0) {
            return null;
        }
        byte[] bytes = new byte[msg.length() * 2];
        for (int i = 0; i < msg.length(); ++i) {
            writeShort(bytes, i * 2, (short) msg.charAt(i));
        }
        return bytes;
    }

    //Output array in hexadecimal form
    public static String bytesToHexDump(byte[] bytes) {
        // Trailing spaces are kept: {1,-1} gives "0x01  0xff  ".
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < bytes.length; ++i) {
            ret.append(String.format("0x%02x  ", bytes[i]));
        }
        return ret.toString();
    }

    public static String bytesToHexDumpFrom(byte[] bytes, int start) {
        // bytes must be non-null; a start at or past the end gives "".
        if (start >= bytes.length) {
            return "";
        }
        StringBuilder ret = new StringBuilder();
        for (int i = start; i < bytes.length; ++i) {
            ret.append(String.format("0x%02x  ", bytes[i]));
        }
        return ret.toString();
    }

    //Convert each byte in the array to a corresponding binary string
    public static String bytesToBinary(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes.length; i++) {
            // Padded to 8 digits, so 5 becomes "00000101".
            String r = Integer.toBinaryString(bytes[i] & 0xFF);
            while (r.length() < 8) {
                r = "0" + r;
            }
            sb.append(r + "  ");
        }
        return sb.toString();
    }

    //Sets the end of the check
    //parameter is data to calculate checksum
    public static void setChecksum(byte[] data) {
        // The last byte is cleared first because the loop adds into it; it ends up as the low 8
        // bits of the sum of all earlier bytes. {0x01,0x02,0xFF,x} ends with 0x02. The array needs
        // at least one byte.
        data[data.length - 1] = 0;
        for (int i = 0; i < data.length - 1; ++i) {
            data[data.length - 1] += data[i];
        }
    }

    //parameter is data to validate checksum
    public static boolean verifyChecksum(byte[] data) {
        // Byte arithmetic wraps the same way setChecksum does.
        byte sum = 0;
        for (int i = 0; i < data.length - 1; ++i) {
            sum += data[i];
        }
        return sum == data[data.length - 1];
    }

    //Decode time from byte array and construct time format
    public static String decodeDate(byte[] data, int start, String format) {
        // Reads 4 bytes from start as six fields: years since 2000 (6 bits, so up to 2063), month
        // 4 bits, day 5, hour 5, minute 6, second 6. A null format falls back to "yyyy-MM-dd
        // HH:mm:ss".
        if (format == null) {
            format = "yyyy-MM-dd HH:mm:ss";
        }
        byte[] v = new byte[4];
        System.arraycopy(data, start, v, 0, 4);
        byte[] date = ByteUtils.unpackBits(v, new byte[]{6, 4, 5, 5, 6, 6});
        //year, month, day, hour, minute, second
        int year = date[0] + 2000;
        byte month = date[1], day = date[2], hour = date[3], minute = date[4], second = date[5];
        Calendar c = Calendar.getInstance();
        c.set(year, month - 1, day, hour, minute, second);
        return new SimpleDateFormat(format).format(c.getTime());
    }

    //Bit 6 first, then bits 0-5 each prefixed with ':'
    public static String bitsToString(byte num) {
        // Bit 7 is ignored. 0x43 gives "1:1:1:0:0:0:0".
        StringBuilder sb = new StringBuilder();
        for(int i = 0; i < 6; ++i){
            String bit = (num & 0x1) > 0 ? ":1" : ":0";
            sb.append(bit);
            num = (byte) (num >> 1);
        }
        String m = (num & 0x1) > 0 ? "1" : "0";
        sb.insert(0, m);
        return sb.toString();
    }

    //Converting String to byte array,If the string is not long enough, the array is filled with zeros
    public static byte[] toFixedBytes(String s, int length) {
        // The cut counts chars but the copy counts bytes in the platform default charset, so the
        // encoded string must still fit in length.
        byte[] bytes = new byte[length];
        if (s.length() > length) {
            s = s.substring(0, length);
        }
        byte[] src = s.getBytes();
        for(int i = 0; i < src.length; ++i){
            bytes[i] = src[i];
        }
        return bytes;
    }

    public static boolean isHexString(String s) {
        if (s == null || s.length() == 0) {
            return false;
        }
        return s.matches("^[A-Fa-f0-9]+$");
    }

    public static byte[] hexToBytes(String hex) {
        // An odd-length string gets a leading '0': "abc" gives {0x0a,0xbc}. Non-hex characters
        // throw NumberFormatException.
        if (hex.length() % 2 == 1) {
            hex = "0" + hex;
        }
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; ++i) {
            short s = Short.parseShort("" + hex.charAt(2 * i)
                    + hex.charAt(2 * i + 1), 16);
            bytes[i] = (byte) (s & 0xFF);
        }
        return bytes;
    }

    public static String bytesToHex(byte[] data) {
        StringBuilder ret = new StringBuilder();
        for (int i = 0; i < data.length; ++i) {
            // Two lowercase hex digits per byte, no separator.
            ret.append(String.format("%02x", data[i]));
        }
        return ret.toString();
    }

    //Encoded by encoding and by specifying the length(maxLen)
    public static byte[] encodeTruncated(String text, int maxLen, String encoding) {
        // Null or empty text gives an empty array.
        if (TextUtils.isEmpty(text)) {
            LogUtil2.error("ByteUtils", "getCeilBytes 参数为空");
            return new byte[0];
        }
        byte[] result = new byte[maxLen];
        int restBytes = maxLen;
        int length = 0;
        try {
            // Encoding one char at a time keeps multi-byte characters whole; the first char that
            // doesn't fit ends the loop. In UTF-8, "aé" with maxLen 2 yields only "a". An
            // unsupported encoding leaves the result empty.
            for (int i = 0; i < text.length(); i++) {
                char c = text.charAt(i);
                byte[] b = ("" + c).getBytes(encoding);
                if ((length + b.length) > restBytes) {
                    break;
                }
                System.arraycopy(b, 0, result, length, b.length);
                length += b.length;
            }
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        return Arrays.copyOfRange(result, 0, length);
    }

    public static String joinUnsigned(String separator, byte[] array) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < array.length; i++) {
            // Bytes print unsigned, 0 to 255; main prints "result:0-18-52-0".
            sb.append(0xff & array[i]);
            if (i != array.length - 1) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    public static String joinShortRange(String separator, short[] array, final int start,
            final int end) {
        String result = "";
        // end is inclusive; a range outside the array or with start > end gives "". Values print
        // unsigned, 0 to 65535.
        if (start < 0 || end >= array.length || start > end) {
            return result;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = start; i <= end; i++) {
            sb.append(0xffff & array[i]);
            if (i != end) {
                sb.append(separator);
            }
        }
        result = sb.toString();

        return result;
    }

    public static short readShortLE(byte[] data, int start) {
        // Little-endian: {0x34,0x12} reads as 0x1234.
        int ret = 0;
        int shift = 0;
        for (int i = 0; i < 2; ++i, ++start) {
            ret |= (data[start] & 0xFF) << shift;
            shift += 8;
        }
        return (short) ret;
    }

    public static int readIntLE(byte[] data, int start) {
        // Little-endian: the first byte is least significant.
        int ret = 0;
        int shift = 0;
        for (int i = 0; i < 4; ++i, ++start) {
            ret |= (data[start] & 0xFF) << shift;
            shift += 8;
        }
        return ret;
    }

    public static int readIntLEAdjusted(byte[] data, int start) {
        // Same read as readIntLE, then the offset subtraction used by readIntAdjusted.
        int ret = 0;
        int shift = 0;
        for (int i = 0; i < 4; ++i, ++start) {
            ret |= (data[start] & 0xFF) << shift;
            shift += 8;
        }
        ret -= BluetoothUtils.getTotalOffset();
        return ret;
    }

    //to judge if there is a value that is not 0 in the array
    public static boolean hasNonZero(byte[] bs) {
        // Null or empty counts as all zero.
        if (bs == null || bs.length == 0) {
            return false;
        }
        for (int i = 0; i < bs.length; ++i) {
            if (bs[i] != 0) {
                return true;
            }
        }
        return false;
    }

    public static void main(String[] args) {
        String res = ByteUtils.joinUnsigned("-", new byte[]{0, 18, 52, 0});
        System.out.println("result:" + res);
    }
}
