/*
 * Holds one scheduled day of a training plan, linked to its plan by planId. It records the target,
 * the completed distance, calories and time, and flags for completion and server sync. The day's
 * exercises are stored as a single JSON string in items. getItemList parses that string into
 * TrainItem objects through JsonUtils and Gson's TypeToken on every call. The string therefore
 * stays the only stored form, and edits to a returned list are not written back.
 */
package com.quarinor.link.data.model;

import com.google.gson.reflect.TypeToken;
import com.quarinor.link.data.remote.http.entry.TrainItem;
import com.quarinor.link.util.JsonUtils;

import java.util.List;

public class TrainPlanDetail {
    /**
     * Boxed Long, so it is null until set, for example after the no-argument constructor.
     */
    private Long id;//ID
    private String planId;
    private String scheduleDay;// 日期
    private String describe;//训练描述
    private String describeFormat;//训练描述
    /**
     * The target is a short while completeDistance is a double, so targets are whole numbers up to
     * 32767.
     */
    private short targetDistance;// 目标公里数
    /**
     * The defaults (not complete, device type "w1", synced to the server) hold only for the
     * no-argument constructor; the full constructor sets every field.
     */
    private boolean complete = false; // 是否完成
    private String deviceDataType = "w1";
    private double completeDistance; // 完成的公里数
    private double completeCalory; // 卡路里数
    private long usedTime; // 花费的时间
    /**
     * setItems stores any string as is; the text is parsed only when getItemList runs.
     */
    private String items; //训练详情
    private boolean hasSyncedToServer = true;

    public TrainPlanDetail() {
    }

    @Override
    public String toString() {
        return "TrainPlanDetail{" +
                "id=" + id +
                ", planId='" + planId + '\'' +
                ", scheduleDay='" + scheduleDay + '\'' +
                ", describe='" + describe + '\'' +
                ", describeFormat='" + describeFormat + '\'' +
                ", targetDistance=" + targetDistance +
                ", complete=" + complete +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", completeDistance=" + completeDistance +
                ", completeCalory=" + completeCalory +
                ", usedTime=" + usedTime +
                ", items='" + items + '\'' +
                ", hasSyncedToServer=" + hasSyncedToServer +
                '}';
    }

    /**
     * Parameters follow the field declaration order exactly.
     */
    public TrainPlanDetail(Long id, String planId, String scheduleDay, String describe, String describeFormat, short targetDistance, boolean complete, String deviceDataType, double completeDistance, double completeCalory, long usedTime, String items, boolean hasSyncedToServer) {
        this.id = id;
        this.planId = planId;
        this.scheduleDay = scheduleDay;
        this.describe = describe;
        this.describeFormat = describeFormat;
        this.targetDistance = targetDistance;
        this.complete = complete;
        this.deviceDataType = deviceDataType;
        this.completeDistance = completeDistance;
        this.completeCalory = completeCalory;
        this.usedTime = usedTime;
        this.items = items;
        this.hasSyncedToServer = hasSyncedToServer;
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getPlanId() {
        return this.planId;
    }

    public void setPlanId(String planId) {
        this.planId = planId;
    }

    public String getScheduleDay() {
        return this.scheduleDay;
    }

    public void setScheduleDay(String scheduleDay) {
        this.scheduleDay = scheduleDay;
    }

    public String getDescribe() {
        return this.describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getDescribeFormat() {
        return this.describeFormat;
    }

    public void setDescribeFormat(String describeFormat) {
        this.describeFormat = describeFormat;
    }

    public short getTargetDistance() {
        return this.targetDistance;
    }

    public void setTargetDistance(short targetDistance) {
        this.targetDistance = targetDistance;
    }


    public boolean getComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    public String getDeviceDataType() {
        return deviceDataType;
    }

    public void setDeviceDataType(String deviceDataType) {
        this.deviceDataType = deviceDataType;
    }

    public double getCompleteDistance() {
        return completeDistance;
    }

    public void setCompleteDistance(double completeDistance) {
        this.completeDistance = completeDistance;
    }

    public double getCompleteCalory() {
        return completeCalory;
    }

    public void setCompleteCalory(double completeCalory) {
        this.completeCalory = completeCalory;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public void setUsedTime(long usedTime) {
        this.usedTime = usedTime;
    }

    public String getItems() {
        return items;
    }

    public void setItems(String items) {
        this.items = items;
    }

    public boolean getHasSyncedToServer() {
        return hasSyncedToServer;
    }

    public void setHasSyncedToServer(boolean hasSyncedToServer) {
        this.hasSyncedToServer = hasSyncedToServer;
    }

    /**
     * The anonymous TypeToken subclass keeps the List<TrainItem> element type at runtime so Gson
     * can build TrainItem objects, and the cast to List<TrainItem> is unchecked. Each call parses
     * items again and returns a fresh list.
     */
    public List<TrainItem> getItemList() {
        List<TrainItem> trainItemList = (List<TrainItem>) JsonUtils.fromJsonType(this.getItems(), new TypeToken<List<TrainItem>>() {
        }.getType());
        return trainItemList;
    }
}
