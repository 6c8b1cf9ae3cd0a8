/*
 * Plain mutable holder for one notification's type, text, source label, package name and receive
 * time, with a getter and setter for each field and a readable toString.
 */
package com.quarinor.link.transaction.notification;

public class NotificationInfo {
    private String type;
    private String content;
    private String source;
    private String packageName;
    private long receiveTime;

    /**
     * Stores all five values as given, without checking or copying any of them.
     */
    public NotificationInfo(String type, String content, String source,
                            String packageName, long receiveTime) {
        this.type = type;
        this.content = content;
        this.source = source;
        this.packageName = packageName;
        this.receiveTime = receiveTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and a null one prints as 'null', e.g.
        // NotificationInfo{type='a', content='b', source='c', packageName='d', receiveTime=5}.
        return "NotificationInfo{" +
                "type='" + type + '\'' +
                ", content='" + content + '\'' +
                ", source='" + source + '\'' +
                ", packageName='" + packageName + '\'' +
                ", receiveTime=" + receiveTime +
                '}';
    }
}
