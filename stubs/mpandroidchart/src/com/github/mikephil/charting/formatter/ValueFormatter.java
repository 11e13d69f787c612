// Stand-in for MPAndroidChart's com.github.mikephil.charting.formatter.ValueFormatter (MPAndroidChart is not
// served by the registry). Only the member the app overrides.
package com.github.mikephil.charting.formatter;

/** Turns an axis value into its label. */
public abstract class ValueFormatter {
    /** Plain decimal form unless overridden. */
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
