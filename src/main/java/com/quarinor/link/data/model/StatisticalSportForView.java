/*
 * Plain view holder that keeps a StatisticalSport entry next to display strings such as name,
 * title, unit, sync time and several titles. Callers set each value through its setter and read it
 * back unchanged. Nothing here computes or checks a value, and every field stays null until its
 * setter runs.
 */
package com.quarinor.link.data.model;

import com.quarinor.link.data.remote.http.entry.StatisticalSport;

public class StatisticalSportForView {

    private static final String TAG = StatisticalSportForView.class.getSimpleName();
    /**
     * Holds the reference passed to setStatisticalSport, not a copy, so later changes to that
     * object show through getStatisticalSport.
     */
    private StatisticalSport statisticalSport;
    /**
     * The string fields are independent of statisticalSport; setting the entry does not fill any
     * of them in.
     */
    private String name;
    private String title;
    private String unit;
    /**
     * Held as ready-made text, not a timestamp, so any date formatting must happen before
     * setSyncTime.
     */
    private String syncTime;
    private String recentTitle;
    private String recentUtil;
    private String maxDestanceTitle;
    private String bestSpeedTitle;

    public String getRecentUtil() {
        return recentUtil;
    }

    public void setRecentUtil(String recentUtil) {
        this.recentUtil = recentUtil;
    }

    public StatisticalSport getStatisticalSport() {
        return statisticalSport;
    }

    public void setStatisticalSport(StatisticalSport statisticalSport) {
        this.statisticalSport = statisticalSport;
    }

    public String getRecentTitle() {
        return recentTitle;
    }

    public void setRecentTitle(String recentTitle) {
        this.recentTitle = recentTitle;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getSyncTime() {
        return syncTime;
    }

    public void setSyncTime(String syncTime) {
        this.syncTime = syncTime;
    }

    public String getMaxDestanceTitle() {
        return maxDestanceTitle;
    }

    public void setMaxDestanceTitle(String maxDestanceTitle) {
        this.maxDestanceTitle = maxDestanceTitle;
    }

    public String getBestSpeedTitle() {
        return bestSpeedTitle;
    }

    public void setBestSpeedTitle(String bestSpeedTitle) {
        this.bestSpeedTitle = bestSpeedTitle;
    }
}
