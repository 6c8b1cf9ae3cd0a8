// Stand-in for MPAndroidChart 3.0.x LegendEntry: one label (with form and colour) of the legend.
package com.github.mikephil.charting.components;

import android.graphics.Color;

public class LegendEntry {
    public String label;
    public Legend.LegendForm form = Legend.LegendForm.DEFAULT;
    public int formColor = Color.TRANSPARENT;

    public LegendEntry() {
    }

    public LegendEntry(String label, Legend.LegendForm form, int formColor) {
        this.label = label;
        this.form = form;
        this.formColor = formColor;
    }
}
