/*
 * Holds one alarm reminder as a serialisable value: its date, time and weekdays, an on/off flag, a
 * reminder type, a slot index, and a device data type that defaults to "w1". Identity rests only
 * on id and time, and equals and hashCode agree on that pair.
 */
package com.quarinor.link.data.remote.http.entry;

import java.io.Serializable;

public class Alarm implements Serializable {
    /**
     * A fixed serialVersionUID keeps Java-serialised instances readable after class changes, as
     * long as the field layout stays compatible.
     */
    private static final long serialVersionUID = 1150172054228935236L;
    private long createTime;
    private String weekdays;
    private Long id;
    private String date;
    private String time;
    private int reminderType;
    private boolean isOpen;
    private int alarmIndex;
    /**
     * isSelected is set by no constructor and is left out of equals, hashCode and toString, so
     * toggling it never changes whether two alarms compare equal.
     */
    private boolean isSelected;
    private String deviceDataType = "w1";

    /**
     * Every field keeps its Java default except deviceDataType, which keeps "w1" from its
     * initialiser.
     */
    public Alarm() {
    }

    public Alarm(Long id, boolean isOpen, String date, String time, String weekdays, int reminderType,
                 long createTime, int alarmIndex, String deviceDataType) {
        this.id = id;
        this.isOpen = isOpen;
        this.date = date;
        this.time = time;
        this.weekdays = weekdays;
        this.reminderType = reminderType;
        this.createTime = createTime;
        this.alarmIndex = alarmIndex;
        this.deviceDataType = deviceDataType;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if ((obj == null) || (obj.getClass() != getClass())) {
            return false;
        }

        Alarm other = (Alarm) obj;
        // Ids are compared null-safely, then times. An alarm with id 5 at "07:30" equals another
        // with id 5 at "07:30" even if isOpen, weekdays or alarmIndex differ.
        return (this.id == null ? other.id == null : this.id.equals(other.id)) && this.time.equals(other.time);
    }

    @Override
    public int hashCode() {
        // A null id or time counts as 0. For example, a null id and a time whose hash is h give 31
        // * 0 + h = h.
        int result = id == null ? 0 : id.hashCode();
        result = 31 * result + (time == null ? 0 : time.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // createTime, alarmIndex, deviceDataType and isSelected are not printed.
        return "Alarm{" + "id=" + id + ", isOpen=" + isOpen + ", date='" + date + '\'' + ", time='" + time + '\''
                + ", weekdays='" + weekdays + '\'' + ", reminderType=" + reminderType + '}';
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public boolean getIsOpen() {
        return this.isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public String getDate() {
        return this.date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getWeekdays() {
        return this.weekdays;
    }

    public void setWeekdays(String weekdays) {
        this.weekdays = weekdays;
    }

    public int getReminderType() {
        return this.reminderType;
    }

    public void setReminderType(int reminderType) {
        this.reminderType = reminderType;
    }

    public long getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getAlarmIndex() {
        return alarmIndex;
    }

    public void setAlarmIndex(int alarmIndex) {
        this.alarmIndex = alarmIndex;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

}
