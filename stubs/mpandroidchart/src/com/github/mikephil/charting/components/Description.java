// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (MPAndroidChart is not
// served by the registry): the chart's description label, on or off.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
