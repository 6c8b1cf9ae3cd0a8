/*
 * Carries the page data for one sport type's history list: paging flags for local and server data,
 * a sport count, a LinkedHashMap of string keys to lists of longs, server statistics, histogram
 * data and the earliest sport. All values pass through plain accessors with no checks.
 */
package com.quarinor.link.data.model;

import com.quarinor.link.data.remote.http.entry.StatisticalSport;

import java.util.LinkedHashMap;
import java.util.List;

public class SportPageAllData {
    /**
     * Both flags start true, so a new instance reports that more may exist until a setter clears
     * them; they are public as well as having accessors.
     */
    public boolean localExistMore = true;// 还存在更多历史运动
    public boolean serverExistMore = true;// 还存在更多历史运动

    /**
     * Null until set; as a LinkedHashMap it iterates keys in insertion order.
     */
    private LinkedHashMap<String, List<Long>> endTimeMap;
    private int sportType;
    private int sportCounts;

    private StatisticalSport statisticalSport;

    private HistogramSportList histogramSportList;

    private Sport earliestSport;

    /**
     * Leaves sportType at 0 and every object field null.
     */
    public SportPageAllData() {

    }

    public SportPageAllData(int sportType) {
        this.sportType = sportType;
    }

    public int getSportCounts() {
        return sportCounts;
    }

    public void setSportCounts(int sportCounts) {
        this.sportCounts = sportCounts;
    }

    public LinkedHashMap<String, List<Long>> getEndTimeMap() {
        return endTimeMap;
    }

    public void setEndTimeMap(LinkedHashMap<String, List<Long>> endTimeMap) {
        this.endTimeMap = endTimeMap;
    }

    public int getSportType() {
        return sportType;
    }

    public void setSportType(int sportType) {
        this.sportType = sportType;
    }

    public StatisticalSport getStatisticalSport() {
        return statisticalSport;
    }

    public void setStatisticalSport(StatisticalSport statisticalSport) {
        this.statisticalSport = statisticalSport;
    }

    public HistogramSportList getHistogramSportList() {
        return histogramSportList;
    }

    public void setHistogramSportList(HistogramSportList histogramSportList) {
        this.histogramSportList = histogramSportList;
    }

    public Sport getEarliestSport() {
        return earliestSport;
    }

    public void setEarliestSport(Sport earliestSport) {
        this.earliestSport = earliestSport;
    }

    public boolean isLocalExistMore() {
        return localExistMore;
    }

    public void setLocalExistMore(boolean localExistMore) {
        this.localExistMore = localExistMore;
    }

    public boolean isServerExistMore() {
        return serverExistMore;
    }

    public void setServerExistMore(boolean serverExistMore) {
        this.serverExistMore = serverExistMore;
    }
}
