/*
 * Shared settings for the step charts. The day and month fragments read their page size, bar width
 * and colors here. Widths are the fraction of each x slot passed to BarData.setBarWidth, and
 * colors are hex strings for Color.parseColor.
 */
package com.quarinor.link.ui.training.step;

public class StepChartConstants {
    public static final int HOUR_PAGE_SIZE = 24;
    public static final int DAY_PAGE_SIZE = 12;
    public static final int MONTH_PAGE_SIZE = 12;
    public static final int YEAR_PAGE_SIZE = 12;
    public static final float MAX_BAR_WIDTH = 0.85F;
    public static final float DEFAULT_BAR_WIDTH = 0.65F;
    public static final float MONTH_BAR_WIDTH = 0.65F;
    public static final float YEAR_BAR_WIDTH = 0.65F;
    public static final String BAR_COLOR = "#E64538";
    public static final String HIGHLIGHT_COLOR = "#E64538";
    public static final int DEFAULT_STEP_TARGET = 8;
    public static final String GRAY_COLOR = "#727272";
    public static final int VISIBLE_PAGES = 5;
    public static final boolean ENABLE_ANIMATION = false;
}
