// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.BarDataSet (MPAndroidChart is not served by
// the registry): a set of bars.
package com.github.mikephil.charting.data;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> {
    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }
}
