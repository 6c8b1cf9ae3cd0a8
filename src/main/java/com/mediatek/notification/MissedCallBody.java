/*
 * Builds the XML body of a missed-call notification, like a call body but with a missed_call_count
 * element between content and timestamp. Setters fill the fields, and serialize writes them as
 * children of one body element. The content layout follows the protocol version from
 * WearableManager, read at each call. toString shows the same fields in bracketed, comma-separated
 * form.
 */
package com.mediatek.notification;

import com.mediatek.wearable.WearableManager;

import java.io.IOException;

import org.xmlpull.v1.XmlSerializer;

class MissedCallBody extends BaseBody {
    private String number = null;
    /**
     * Defaults to 0, which is still serialized, because only negative counts are left out.
     */
    private int missedCallCount = 0;

    private String getNumber() {
        return number;
    }

    private int getMissedCallCount() {
        return missedCallCount;
    }

    public void setMissedCallCount(int count) {
        this.missedCallCount = count;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    @Override
    public void serialize(XmlSerializer serialize) throws IllegalArgumentException,
            IllegalStateException, IOException {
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
                // Exactly one page is written, so page_num is "1" and the page index attribute is
                // "1". Content is CDATA in this layout but escaped text in the older one.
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
        // A count of 0 passes this test and is written as "0"; a count of -1 leaves out the
        // element.
        if (getMissedCallCount() >= 0) {
            serialize.startTag(null, "missed_call_count");
            serialize.text(String.valueOf(getMissedCallCount()));
            serialize.endTag(null, "missed_call_count");
        }
        // A timestamp of 0 counts as unset and is left out.
        if (getTimestamp() != 0) {
            serialize.startTag(null, "timestamp");
            serialize.text(String.valueOf(getTimestamp()));
            serialize.endTag(null, "timestamp");
        }
        serialize.endTag(null, "body");
    }

    /**
     * @return A string contains all information of this body.
     */
    @Override
    public String toString() {
        // Five slots separated by ", " even when empty; e.g. number "123" and count 2 with nothing
        // else gives "[, 123, , 2, ]".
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
        if (getMissedCallCount() >= 0) {
            result.append(getMissedCallCount());
        }
        result.append(", ");
        if (getTimestamp() != 0) {
            result.append(String.valueOf(getTimestamp()));
        }
        result.append("]");

        return result.toString();
    }

}
