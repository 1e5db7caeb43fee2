// Stand-in for MPAndroidChart's PieData: a pie's data set and how its values are written (text
// formatter, size in dp, colour).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;

public class PieData {

    private final PieDataSet dataSet;
    private IValueFormatter valueFormatter;
    /**
     * Defaults to 13 here; MPAndroidChart's data sets default to 17.
     */
    private float valueTextSize = 13f;
    private int valueTextColor = Color.BLACK;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    /** Read by the stand-in PieChart. */
    public PieDataSet getDataSet() {
        return dataSet;
    }

    /** Read by the stand-in PieChart; null writes plain numbers. */
    public IValueFormatter getValueFormatter() {
        return valueFormatter;
    }

    /** Read by the stand-in PieChart. */
    public float getValueTextSize() {
        return valueTextSize;
    }

    /** Read by the stand-in PieChart. */
    public int getValueTextColor() {
        return valueTextColor;
    }
}
