// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (MPAndroidChart is not served
// by the registry): the chart's legend, on or off.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
