/*
 * Builds the XML body of a call notification: one body element holding optional sender, number,
 * content and timestamp children, always in that order. The content layout depends on the protocol
 * version reported by WearableManager, read at each serialize call, so the same object can give
 * different XML. toString gives a bracketed, comma-separated dump that keeps an empty slot for
 * each unset field.
 */
package com.mediatek.notification;

import com.mediatek.wearable.WearableManager;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

class CallBody extends BaseBody {
    /**
     * Optional; null leaves out the number element.
     */
    private String number = null;

    @Override
    public void serialize(XmlSerializer serialize)
            throws IllegalArgumentException, IllegalStateException, IOException {
        serialize.startTag(null, "body");
        if (getSender() != null) {
            serialize.startTag(null, "sender");
            serialize.text(getSender());
            serialize.endTag(null, "sender");
        }
        if (getNumber() != null) {
            serialize.startTag(null, "number");
            serialize.text(getNumber());
            serialize.endTag(null, "number");
        }
        if (getContent() != null) {
            // protocol version 340 and later wraps the content in a page
            if (WearableManager.getInstance().getProtocolVersion() >= 340) {
                // Only one page is declared, so page_num is fixed at "1" and the page's index
                // attribute is "1". In this layout the content goes in CDATA, while the older
                // layout escapes it as text.
                serialize.startTag(null, "page_num");
                serialize.text("1");
                serialize.endTag(null, "page_num");
                serialize.startTag(null, "page");
                serialize.attribute("", "index", "1");
                serialize.startTag(null, "content");
                serialize.cdsect(getContent());
                serialize.endTag(null, "content");
                serialize.endTag(null, "page");
            } else {
                serialize.startTag(null, "content");
                serialize.text(getContent());
                serialize.endTag(null, "content");
            }
        }
        // A timestamp of 0 produces no element.
        if (getTimestamp() != 0) {
            serialize.startTag(null, "timestamp");
            serialize.text(String.valueOf(getTimestamp()));
            serialize.endTag(null, "timestamp");
        }
        serialize.endTag(null, "body");
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumber() {
        return number;
    }

    /**
     * @return A string contains all information of this body.
     */
    @Override
    public String toString() {
        // Each slot is separated even when empty; e.g. sender "A" with no other fields gives "[A,
        // , , ]".
        StringBuilder result = new StringBuilder();
        result.append("[");
        if (getSender() != null) {
            result.append(getSender());
        }
        result.append(", ");
        if (getNumber() != null) {
            result.append(getNumber());
        }
        result.append(", ");
        if (getContent() != null) {
            result.append(getContent());
        }
        result.append(", ");
        if (getTimestamp() != 0) {
            result.append(String.valueOf(getTimestamp()));
        }
        result.append("]");

        return result.toString();
    }
}
