// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (MPAndroidChart is not served
// by the registry). Only the members the app calls.
package com.github.mikephil.charting.components;

/** A vertical axis, left or right of the chart. */
public class YAxis extends AxisBase {
    /** Which side's axis a data set is plotted against. */
    public enum AxisDependency {
        LEFT, RIGHT
    }

    /** Whether the labels are drawn outside or inside the chart area. */
    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    private final AxisDependency axisDependency;
    private YAxisLabelPosition labelPosition = YAxisLabelPosition.OUTSIDE_CHART;

    public YAxis(AxisDependency axisDependency) {
        this.axisDependency = axisDependency;
    }

    public void setPosition(YAxisLabelPosition position) {
        labelPosition = position;
    }
}
