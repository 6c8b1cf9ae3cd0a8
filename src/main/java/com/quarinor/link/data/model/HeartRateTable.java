/*
 * One heart-rate sample, stored through HeartRateTableDao, which DaoSession registers for this
 * class. It also offers a range check on the value and a call that asks the server for samples
 * within a time span. Results of that call go to the caller's callback, not back into this object.
 */
package com.quarinor.link.data.model;

import android.util.Log;

import com.quarinor.link.transaction.http.DownloadToClient;

import java.util.Date;

public class HeartRateTable {

    private String id;

    private Date createTime;

    private long sampleTime;

    private int heartRate;

    private boolean isSync;

    /**
     * These defaults apply only under the no-argument constructor; the full constructor overwrites
     * all three, with null if that is what it is given.
     */
    private String deviceDataType = "w1";

    private String mac = "";

    private Integer fusion = 1;

    public HeartRateTable(){
    }
    public HeartRateTable(String id, Date createTime, long sampleTime, int heartRate,
                          boolean isSync, String deviceDataType, String mac, Integer fusion) {
        this.id = id;
        this.createTime = createTime;
        this.sampleTime = sampleTime;
        this.heartRate = heartRate;
        this.isSync = isSync;
        this.deviceDataType = deviceDataType;
        this.mac = mac;
        this.fusion = fusion;
    }

    @Override
    public String toString() {
        // Ends with a newline, so each sample in a logged list starts on its own line.
        return "HeartRateTable{" +
                "id='" + id + '\'' +
                ", createTime=" + createTime +
                ", sampleTime=" + sampleTime +
                ", heartRate=" + heartRate +
                ", isSync=" + isSync +
                ", deviceDataType='" + deviceDataType + '\'' +
                ", mac='" + mac + '\'' +
                ", fusion=" + fusion +
                '}'+"\n";
    }
    /**
     * Both bounds are exclusive: 1 through 254 pass, while 0 and 255 do not.
     */
    public boolean isLegal() {
        return heartRate>0 &&heartRate<255;
    }

    /**
     * Does nothing if either bound is null. Otherwise it passes both dates as epoch milliseconds,
     * with the "HeartRateBean" type key, to the DownloadToClient singleton. Calls on the same
     * object run one at a time because the method is synchronized.
     */
    public synchronized void loadWebHeartRateData(Date startTime, Date endTime, DownloadToClient.DownloadCallback callback){
        if(startTime==null||endTime==null) {
            return;
        }
        Log.d("HeartRateTable", "loadWebStepData:  time  "+startTime.getTime()+"  -> "+endTime.getTime());
        DownloadToClient.getInstance().downloadTypeRange("HeartRateBean", startTime.getTime(),endTime.getTime(),callback);
    }

    public String getId() { return id;}
    public void setId(String id){this.id = id;}
    public Date getCreateTime() { return createTime;}
    public void setCreateTime(Date createTime) {this.createTime = createTime;}

    public long getSampleTime() { return sampleTime;}
    public void setSampleTime(long sampleTime){this.sampleTime = sampleTime;}

    public int getHeartRate() {return heartRate;}
    public void setHeartRate(int heartRate) {this.heartRate = heartRate;}

    public boolean getIsSync() { return isSync;}
    public void setIsSync(boolean isSync) {this.isSync = isSync;}

    public String getDeviceDataType() {return deviceDataType;}
    public void setDeviceDataType(String deviceDataType) {this.deviceDataType = deviceDataType;}

    public String getMac() {return mac;}
    public void setMac(String mac){this.mac = mac;}

    public Integer getFusion() {return fusion;}
    public void setFusion(Integer fusion){this.fusion =fusion;}

}
