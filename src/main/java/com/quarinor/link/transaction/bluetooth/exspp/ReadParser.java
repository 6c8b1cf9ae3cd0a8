/*
 * Rebuilds packets from the raw byte stream, whose reads can split or join packets arbitrarily.
 * syncReadData appends each read to one buffer and runs a three-step state machine that keeps its
 * step between calls. The header step requires the magic bytes at the very start and then reads
 * one type byte. The length step reads a two-byte little-endian length, and the data step copies
 * out that many payload bytes for the callback. Consumed bytes are removed by shifting the rest of
 * the buffer down to index 0. Any error resets all state and drops everything buffered.
 */
package com.quarinor.link.transaction.bluetooth.exspp;

import com.quarinor.link.util.LogUtil2;

class ReadParser {
    private static final String TAG = "[ExSPP]ReadParser";

    private ParseCallback callback;

    /**
     * Unparsed bytes always start at index 0; bufferLength is how many of them are valid.
     */
    private final byte[] buffer = new byte[51200];
    private int bufferLength;

    /**
     * Kept between calls so that a packet split over several reads resumes at the step where it
     * stopped.
     */
    private int parseStep;

    // Parse Step
    private static final int STEP_HEADER = 0;
    private static final int STEP_LENGTH = 1;
    private static final int STEP_DATA = 2;

    private int dataType;
    private int dataLength; //require data length

    public ReadParser(ParseCallback cb) {
        callback = cb;
        bufferLength = 0;
        parseStep = STEP_HEADER;
        dataType = -1;
        dataLength = 0;
    }

    public void syncReadData(byte[] packetData, int packetLength) {
        try {
            // If the read would go past the 51200-byte buffer, arraycopy throws and all buffered
            // bytes are discarded along with this read.
            System.arraycopy(packetData, 0, buffer, bufferLength, packetLength);
        } catch (Exception e) {
            LogUtil2.error(TAG, "syncReadData, Exception " + e.getMessage());
            clearBuffer();
            return;
        }
        bufferLength += packetLength;
        runParseStateMachine();
    }

    private void runParseStateMachine() {
        LogUtil2.debug(TAG, "runParseSM, ParseStep=" + parseStep);
        boolean result = true;
        try {
            // Each step returns true only when enough bytes remain for the next step. False means
            // waiting for more input, and the state is kept for the next call.
            while (bufferLength > 0 && result) {
                switch (parseStep) {
                    case STEP_HEADER:
                        result = parseHeader();
                        break;
                    case STEP_LENGTH:
                        result = confirmLength();
                        break;
                    case STEP_DATA:
                        result = fillData();
                        break;
                }
            }
        } catch (Exception e) {
            LogUtil2.error(TAG, "runParseSM, Exception " + e.getMessage());
            clearBuffer();
        }
    }

    private boolean parseHeader() throws Exception {
        LogUtil2.debug(TAG, "parseHeader, start ReadLength=" + bufferLength);

        // At least the header plus the type byte must be present before anything is consumed.
        if (bufferLength < ExSppPacket.HEADER_LENGTH + 1) {
            return false;
        }

        int i;
        int startPos = -1;
        // Six bytes are compared against HEADER_MAGIC. Finding it anywhere but index 0, or not at
        // all, throws, and the catch clears the whole buffer rather than skipping leading bytes.
        for (i = 0; i < bufferLength - ExSppPacket.HEADER_LENGTH; i++) {

            if (buffer[i] == ExSppPacket.HEADER_MAGIC[0] && //find TAG
                    buffer[i + 1] == ExSppPacket.HEADER_MAGIC[1] &&
                    buffer[i + 2] == ExSppPacket.HEADER_MAGIC[2] &&
                    buffer[i + 3] == ExSppPacket.HEADER_MAGIC[3] &&
                    buffer[i + 4] == ExSppPacket.HEADER_MAGIC[4] &&
                    buffer[i + 5] == ExSppPacket.HEADER_MAGIC[5]) {
                LogUtil2.debug(TAG, "parseHeader, find TAG pass");
                startPos = i;
                break;
            }
        }
        LogUtil2.debug(TAG, "parseHeader, find TAG startPos=" + startPos);
        if (startPos == -1) {
            //lose all data
            throw new Exception("[ReadParser] parseHeader, no find TAG");
        } else if (startPos > 0) {
            // exist unused data
            throw new Exception("[ReadParser] parseHeader, exist unused readData");
        }

        // Drops the header bytes so that the type byte moves to index 0.
        System.arraycopy(buffer, ExSppPacket.HEADER_LENGTH, buffer, 0,
                bufferLength - ExSppPacket.HEADER_LENGTH);
        bufferLength -= ExSppPacket.HEADER_LENGTH;

        byte type = buffer[0];
        LogUtil2.debug(TAG, "parseHeader, type=" + type);

        if (!ExSppPacket.isValidType(type)) {
            dataType = -1;
            throw new Exception("[ReadParser] parseHeader, find incorrect type");
        }

        dataType = type;
        // Drops the type byte so that the length field, if any, starts at index 0.
        System.arraycopy(buffer, 1, buffer, 0, bufferLength - 1);
        bufferLength -= 1;

        // type 0 is an ACK without length or payload
        if (type == 0) {
            callback.onPacketParsed(0, null);
        } else {
            parseStep = STEP_LENGTH;
        }

        LogUtil2.debug(TAG, "parseHeader, end ReadLength=" + bufferLength);
        // Two bytes are enough to read a length field. After an ACK, the loop comes back here and
        // this method returns false until a full header and type byte have arrived.
        return bufferLength >= 2;
    }

    private boolean confirmLength() throws Exception {
        LogUtil2.debug(TAG, "confirmLength, start ReadLength=" + bufferLength);
        if (bufferLength < 2) {
            return false;
        }

        // The low byte comes first. Example: {0x2C, 0x01} gives 300, and the range is 0 to 65535.
        int length = ((buffer[1] & 0xFF) << 8) | (buffer[0] & 0xFF);
        LogUtil2.debug(TAG, "confirmLength, dataLength=" + length);

        // The length bytes are consumed before validation, so a zero length is already removed
        // when the exception clears the buffer.
        System.arraycopy(buffer, 2, buffer, 0, bufferLength - 2);
        bufferLength -= 2;

        if (length <= 0) {
            throw new Exception("[ReadParser] confirmLength, dataLength <= 0");
        }

        LogUtil2.debug(TAG, "confirmLength, end ReadLength=" + bufferLength);

        parseStep = STEP_DATA;
        dataLength = length;

        // True when the whole payload is already buffered, so fillData can run in the same loop.
        return bufferLength >= length;
    }

    private boolean fillData() throws Exception {
        LogUtil2.debug(TAG, "fillData, start ReadLength=" + bufferLength);

        if (bufferLength < dataLength) {
            return false;
        }

        byte[] data = new byte[dataLength];
        System.arraycopy(buffer, 0, data, 0, dataLength);
        // Shifts whatever follows the payload, possibly the start of the next packet, down to
        // index 0.
        System.arraycopy(buffer, dataLength, buffer, 0, bufferLength - dataLength);
        bufferLength -= dataLength;

        LogUtil2.debug(TAG, "fillData, end ReadLength=" + bufferLength);

        // Type 0 never reaches STEP_DATA, so -1 or 0 here means the state and type disagree; the
        // exception resets the parser.
        if (dataType == -1 || dataType == 0) {
            throw new Exception("[ReadParser] fillData, unknown error");
        }

        LogUtil2.debug(TAG, "fillData, mExSPPDataType=" + dataType);
        callback.onPacketParsed(dataType, data);
        parseStep = STEP_HEADER;
        // True only when another header and type byte are already buffered.
        return bufferLength >= ExSppPacket.HEADER_LENGTH + 1;
    }

    /**
     * Only bufferLength is reset and the array contents are left in place, since length alone
     * marks which bytes are valid.
     */
    private void clearBuffer() {
        LogUtil2.debug(TAG, "clearBuffer");
        bufferLength = 0;
        parseStep = STEP_HEADER;
        dataType = -1;
        dataLength = 0;
    }
}
