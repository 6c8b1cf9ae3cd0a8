/*
 * Groups the Sport entries of one day under a title string. The list starts empty rather than
 * null, so callers can add to it without a check, though setSubSportList can replace it with any
 * list, including null.
 */
package com.quarinor.link.data.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Record the sports record data within a day
 */

public class HistogramDaySportList{

    public String titleTime;
    public List<Sport> subSportList = new ArrayList<>();

    public String getTitleTime() {
        return titleTime;
    }
    public void setTitleTime(String titleTime) {
        this.titleTime = titleTime;
    }

    public List<Sport> getSubSportList() {
        return subSportList;
    }
    public void setSubSportList(List<Sport> subSportList) {
        this.subSportList = subSportList;
    }

    @Override
    public String toString() {
        return "HistogramDaySportList{" +
                "titleTime='" + titleTime + '\'' +
                ", subSportList=" + subSportList +
                '}';
    }

}
