/*
 * Holds the date ranges a chart can show, each with its month count, number of x-axis labels and
 * maximum number of days.
 */
package com.quarinor.link.ui.widgets.lineChart;

public class DataLine {
    /*
     * Enum range
     */
    public enum Range {
        MONTH(1, 5, 28),
        SEASON(3, 7, 90),
        YEAR(12, 13, 360);

        private Range(int month, int labelCount, int dayCount) {
            monthCount = month;
            this.labelCount = labelCount;
            maxDayCount = dayCount;
        }

        public int monthCount;
        public int labelCount;
        public int maxDayCount;
    }
}
