// Stand-in for MPAndroidChart's IValueFormatter: turns a value drawn on the chart into its text.
package com.github.mikephil.charting.formatter;

/**
 * In MPAndroidChart getFormattedValue also receives the entry, data set index and view port
 * handler.
 */
public interface IValueFormatter {

    /** Read by the stand-in PieChart when it draws the value of a slice. */
    String getFormattedValue(float value);
}
