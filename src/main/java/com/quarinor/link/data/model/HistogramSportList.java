/*
 * Holds the Sport entries of one time span with its label, start and end dates, a total run count
 * and a per-day grouping. It also keeps a flag that starts true and a sport type number set by
 * callers. The constructors fill only the fields they take: runsMapDay always starts as an empty
 * map, and mSportList stays null under the no-argument constructor.
 */
package com.quarinor.link.data.model;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Used to record the sports record data within a time range
 */

public class HistogramSportList {

    public boolean mExistMore = true;
    private int sportType;

    public String time;
    public List<Sport> mSportList;
    public int allRunsCount;
    public Date startDate;
    public Date endDate;
    /**
     * LinkedHashMap keeps the day keys in the order they were inserted.
     */
    public Map<String, List<Sport>> runsMapDay = new LinkedHashMap<>();

    public HistogramSportList(){

    }

    public HistogramSportList(List<Sport> mSportList){
        this.mSportList=mSportList;
    }
    public HistogramSportList(String time, List<Sport> mSportList){
        this.time =time;
        this.mSportList=mSportList;
    }
    public HistogramSportList(String time, List<Sport> mSportList, Date startDate, Date endDate) {
        this.time =time;
        this.mSportList=mSportList;
        this.startDate=startDate;
        this.endDate=endDate;
    }

    /**
     * Returns 0 when no list has been set, instead of throwing.
     */
    public int sportCount(){
        return mSportList == null ?0:mSportList.size();
    }

    public int getSportType() { return sportType; }
    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public boolean isExistMore() {
        return mExistMore;
    }
    public void setExistMore(boolean existMore) {
        this.mExistMore = existMore;
    }

    @Override
    public String toString() {
        return "HistogramSportList{" +
                "time='" + time + '\'' +
                ", mSportList=" + mSportList +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                '}';
    }

}
