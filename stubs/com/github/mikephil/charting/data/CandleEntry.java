// Stand-in for MPAndroidChart 3.0.x CandleEntry: an entry with high, low, open and close.
package com.github.mikephil.charting.data;

public class CandleEntry extends Entry {
    private float high;
    private float low;
    private float open;
    private float close;

    public CandleEntry(float x, float high, float low, float open, float close) {
        super(x, (high + low) / 2f);
        this.high = high;
        this.low = low;
        this.open = open;
        this.close = close;
    }

    public float getHigh() {
        return high;
    }
}
