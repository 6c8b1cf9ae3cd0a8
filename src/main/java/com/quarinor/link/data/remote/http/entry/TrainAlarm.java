/*
 * Stores one reminder, made of an id, an on/off flag, a time string and a device type, and can be
 * serialized. Equality and hashing look only at id and time. Two reminders that differ just in
 * flag or device type therefore count as the same.
 */
package com.quarinor.link.data.remote.http.entry;

import java.io.Serializable;

public class TrainAlarm implements Serializable {
    /**
     * Fixed, so serialized copies stay readable while the field layout is unchanged.
     */
    private static final long serialVersionUID = 1694L;
    private Long id;        //提醒id
    private boolean isOpen; //是否开启
    private String time;    //时间
    /**
     * Only the no-argument constructor keeps this default; the full constructor replaces it with
     * its argument, even null.
     */
    private String deviceDataType = "w1";    //设备类型

    public TrainAlarm() {
    }

    public TrainAlarm(Long id, boolean isOpen, String time, String deviceDataType) {
        this.id = id;
        this.isOpen = isOpen;
        this.time = time;
        this.deviceDataType = deviceDataType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing exact classes means an instance of a subclass never equals a plain TrainAlarm.
        if (o == null || o.getClass() != this.getClass()) {
            return false;
        }
        TrainAlarm alarm = (TrainAlarm) o;
        // Two null ids match; this object's time is dereferenced directly, so equals expects it to
        // be set.
        return (id == null ? alarm.id == null : id.equals(alarm.id)) && time.equals(alarm.time);
    }

    @Override
    public int hashCode() {
        // Mixes the same two fields as equals, so equal alarms hash alike; a null field
        // contributes 0.
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (time == null ? 0 : time.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "TrainAlarm{" +
                "id=" + id +
                ", isOpen=" + isOpen +
                ", time='" + time + '\'' +
                ", deviceDataType='" + deviceDataType + '\'' +
                '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }
}
