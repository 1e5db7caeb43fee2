// Stand-in for MPAndroidChart's Highlight: a selected value of a chart. The app only clears the
// selection (highlightValues(null)), so it carries nothing.
package com.github.mikephil.charting.highlight;

public class Highlight {
}
