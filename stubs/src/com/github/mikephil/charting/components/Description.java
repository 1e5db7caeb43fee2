// Stand-in for MPAndroidChart's Description: the chart's description text. The app only passes
// null (no description), and the stand-in chart draws none.
package com.github.mikephil.charting.components;

public class Description {
}
