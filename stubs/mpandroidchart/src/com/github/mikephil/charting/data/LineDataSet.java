// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.LineDataSet (MPAndroidChart is not served
// by the registry). Only the members the app calls.
package com.github.mikephil.charting.data;

import java.util.List;

/** Points joined by a line. */
public class LineDataSet extends DataSet<Entry> {
    /** How consecutive points are joined. */
    public enum Mode {
        LINEAR, STEPPED, CUBIC_BEZIER, HORIZONTAL_BEZIER
    }

    private float lineWidth = 2.5f;
    private Mode mode = Mode.LINEAR;
    private boolean drawCircles = true;
    private boolean drawFilled;

    public LineDataSet(List<Entry> entries, String label) {
        super(entries, label);
    }

    public float getLineWidth() {
        return lineWidth;
    }

    /** In dp, kept between 0.2 and 10. */
    public void setLineWidth(float width) {
        lineWidth = Math.max(0.2f, Math.min(10f, width));
    }

    public Mode getMode() {
        return mode;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    /** Whether a circle marks each point. */
    public void setDrawCircles(boolean enabled) {
        drawCircles = enabled;
    }

    /** Whether the area under the line is filled. */
    public void setDrawFilled(boolean enabled) {
        drawFilled = enabled;
    }
}
