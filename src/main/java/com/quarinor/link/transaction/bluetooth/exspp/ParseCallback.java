package com.quarinor.link.transaction.bluetooth.exspp;

/**
 * Receives each parsed packet's type and payload; ACKs arrive as type 0 with null.
 */
interface ParseCallback {
    void onPacketParsed(int type, byte[] data);
}
