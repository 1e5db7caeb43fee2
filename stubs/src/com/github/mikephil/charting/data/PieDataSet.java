// Stand-in for MPAndroidChart's PieDataSet: the slices of a pie with their colours (used in turn,
// from the first again when there are more slices than colours) and a label.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    private final List<PieEntry> entries;
    private final String label;
    private List<Integer> colors = new ArrayList<>();

    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<PieEntry>() : entries;
        this.label = label;
        colors.add(Color.rgb(140, 234, 255));
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** Read by the stand-in PieChart. */
    public int getEntryCount() {
        return entries.size();
    }

    /** Read by the stand-in PieChart. */
    public PieEntry getEntryForIndex(int index) {
        return entries.get(index);
    }

    /** Read by the stand-in PieChart: the colour of slice index. */
    public int getColor(int index) {
        // Null or empty colours give gray here; MPAndroidChart throws.
        if (colors == null || colors.isEmpty()) {
            return Color.GRAY;
        }
        return colors.get(index % colors.size());
    }
}
