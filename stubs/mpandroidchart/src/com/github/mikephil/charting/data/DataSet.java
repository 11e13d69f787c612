// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.DataSet (MPAndroidChart is not served by the
// registry). Only the members the app calls; the set holds its entries and style.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries drawn in one style. */
public abstract class DataSet<T extends Entry> {
    private final List<T> entries;
    private final String label;
    /** The library's default colour, a light blue. */
    private int color = 0xFF8CEAFF;
    private boolean drawValues = true;
    private YAxis.AxisDependency axisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> entries, String label) {
        this.entries = entries != null ? entries : new ArrayList<T>();
        this.label = label;
    }

    public List<T> getEntries() {
        return entries;
    }

    public String getLabel() {
        return label;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** Whether each entry's value is written next to it. */
    public void setDrawValues(boolean enabled) {
        drawValues = enabled;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        axisDependency = dependency;
    }
}
