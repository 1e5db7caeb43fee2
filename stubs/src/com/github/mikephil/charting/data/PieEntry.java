// Stand-in for MPAndroidChart's PieEntry: one slice's value, with an object the caller attaches.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final Object data;

    public PieEntry(float value, Object data) {
        this.value = value;
        this.data = data;
    }

    /** Read by the stand-in PieChart. */
    public float getValue() {
        return value;
    }
}
