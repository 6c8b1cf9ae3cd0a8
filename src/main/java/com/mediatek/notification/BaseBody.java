/*
 * Holds the sender, timestamp and content that every body type shares, while each subclass writes
 * them and its own fields as XML through serialize.
 */
package com.mediatek.notification;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

abstract class BaseBody {
    private String sender = null;
    /**
     * Zero means unset: each subclass shown skips the timestamp element and its toString value
     * when it is 0.
     */
    private int timestamp = 0;
    private String content = null;

    public abstract void serialize(XmlSerializer serialize) throws IllegalArgumentException,
            IllegalStateException, IOException;

    String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
