// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.CombinedData (MPAndroidChart is not served
// by the registry). Only the members the app calls.
package com.github.mikephil.charting.data;

/** Bar and line data shown in one chart; each kind is kept apart. */
public class CombinedData {
    private BarData barData;
    private LineData lineData;

    /** Replaces the bar data only. */
    public void setData(BarData data) {
        barData = data;
    }

    /** Replaces the line data only. */
    public void setData(LineData data) {
        lineData = data;
    }

    public BarData getBarData() {
        return barData;
    }

    public LineData getLineData() {
        return lineData;
    }
}
