package com.quarinor.link.transaction.bluetooth.exspp;

/**
 * [ExSPP] Packet Framework.
 */
public class ExSppPacket {

    // --------------------------------------------------------------------
    /**
     * [ExSPP] Protocol: ACK type
     */
    public static final int TYPE_ACK = 0;
    /**
     * [ExSPP] Protocol: FOTA type
     */
    static final int TYPE_FOTA = 1;
    /**
     * [ExSPP] Protocol: EPO type
     */
    static final int TYPE_EPO = 2;
    /**
     * [ExSPP] Protocol: Sensor type
     */
    static final int TYPE_SENSOR = 3;
    /**
     * [ExSPP] Protocol: GNSS type
     */
    static final int TYPE_GNSS = 4;
    /**
     * [ExSPP] Debug type
     */
    public static final int TYPE_DEBUG = 16;

    // --------------------------------------------------------------------
    static final int FLAG_FIRST = 1;
    static final int FLAG_SECOND = 2;

    /**
     * [ExSPP] Protocol: The header magic of the packet.
     */
    static final byte[] HEADER_MAGIC = {0x45, 0x78, 0x5f, 0x53, 0x50, 0x50};

    /**
     * The header is exactly the magic bytes, 6 of them. Type and length follow it.
     */
    static final int HEADER_LENGTH = HEADER_MAGIC.length;

    // --------------------------------------------------------------------
    // [ExSPP] Packet type
    private int mType = -1;

    // [ExSPP] Real payload length of the packet
    private int mLength = 0;

    // [ExSPP] Real payload data of the packet
    private byte[] mPayload = null;

    /**
     * Construct function.
     * <ul>
     * <li>MAGIC: 0x45:0x78:0x5f:0x53:0x50:0x50</li>
     * <li>TYPE: SPP type</li>
     * <li>LENGTH: little-endian 2bytes</li>
     * <li>PAYLOAD: original data</li>
     * </ul>
     * 
     * @param type
     *            payload type
     * @param payload
     *            payload data
     */
    public ExSppPacket(int type, byte[] payload) {
        mType = type;
        // The payload must not be null. The array is kept by reference, and its length is fixed at
        // construction.
        mLength = payload.length;
        mPayload = payload;
    }

    /**
     * [ExSPP] Check if the packet is ACK packet.
     */
    boolean isAck() {
        // Used to tell acknowledgements apart from data packets.
        return (mType == TYPE_ACK) ? true : false;
    }

    /**
     * Convert ExSppPacket to byte array.
     *
     * @return
     *         header(HEADER_LENGTH bytes) + type + payload-length + payload;
     *         an ACK packet carries only header + type
     */
    public byte[] toBytes() {
        byte[] data;
        if (mType == TYPE_ACK) {
            // An ACK frame is magic plus type only: 6 + 1 = 7 bytes, and any payload is ignored.
            data = new byte[HEADER_LENGTH + 1/* type-length */];
            System.arraycopy(HEADER_MAGIC, 0, data, 0, HEADER_MAGIC.length);
            // Only the low 8 bits of the type are written, so the type is sent modulo 256.
            data[HEADER_MAGIC.length] = (byte) (mType & 0xFF);
        } else {
            // For example, a 10-byte payload gives 6 + 1 + 2 + 10 = 19 bytes.
            data = new byte[HEADER_LENGTH + 1/* type-length */
                    + 2/* payload-length */+ mLength];
            System.arraycopy(HEADER_MAGIC, 0, data, 0, HEADER_MAGIC.length);
            data[HEADER_MAGIC.length] = (byte) (mType & 0xFF);
            // Length is little-endian, low byte first. For example, 300 (0x012C) is written as
            // 0x2C then 0x01. Payloads over 65535 bytes keep only the low 16 bits in the field,
            // while the whole payload is still copied.
            data[HEADER_MAGIC.length + 1] = (byte) (mLength & 0xFF);
            data[HEADER_MAGIC.length + 1 + 1] = (byte) ((mLength >> 8) & 0xFF);
            System.arraycopy(mPayload, 0, data, HEADER_MAGIC.length + 1 + 2, mLength);
        }

        return data;
    }

    @Override
    public String toString() {
        String type = (mType == TYPE_FOTA ? "FOTA"
                : (mType == TYPE_EPO ? "EPO"
                        : (mType == TYPE_SENSOR ? "SENSOR"
                                : (mType == TYPE_GNSS ? "GNSS"
                                        : (mType == TYPE_ACK ? "ACK"
                                                : (mType == TYPE_DEBUG ? "DEBUG" : "UNKNOWN"))))));
        return type + "[" + mLength + "]";
    }

    /**
     * Is valid packet type.
     */
    public static boolean isValidType(int type) {
        // Types 5 through 15 and anything above 16 are rejected.
        return (type == TYPE_ACK || type == TYPE_FOTA || type == TYPE_EPO || type == TYPE_SENSOR
                || type == TYPE_GNSS || type == TYPE_DEBUG);
    }

}
