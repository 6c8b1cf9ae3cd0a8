/*
 * Pairs the bar chart data of one chart with the Date it belongs to; both are set in the
 * constructor and can be replaced through setters.
 */
package com.quarinor.link.data.model;

import java.util.Date;

public class HeartRateChartInfo {
    private com.github.mikephil.charting.data.BarData mData;
    private Date date;
    public HeartRateChartInfo(com.github.mikephil.charting.data.BarData data, Date date){
        this.mData=data;
        this.date=date;

    }

    public com.github.mikephil.charting.data.BarData getData() {
        return mData;
    }

    public void setData(com.github.mikephil.charting.data.BarData data) {
        this.mData = data;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
