/*
 * Pairs a step with bar data in two public fields set by the constructor.
 */
package com.quarinor.link.ui.training.step;

import com.github.mikephil.charting.data.BarData;
import com.quarinor.link.data.model.Step;

public class StepChartData {
    public Step step;
    public BarData barData;

    public StepChartData(Step step, BarData barData) {
        super();
        this.step = step;
        this.barData = barData;
    }
}
