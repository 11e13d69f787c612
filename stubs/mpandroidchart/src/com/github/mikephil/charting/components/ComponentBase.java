// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.ComponentBase (MPAndroidChart is not
// served by the registry). Only the members the app calls.
package com.github.mikephil.charting.components;

/** A part of a chart that can be switched off. */
public abstract class ComponentBase {
    private boolean enabled = true;

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
