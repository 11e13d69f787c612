/*
 * Binds the views of a card layout that holds a CombinedChart from MPAndroidChart and four text
 * labels. Only bind is offered: it takes an already inflated root, which must be a
 * MaterialCardView. It resolves five child IDs in order and keeps the root twice, as root and as
 * cardView. It throws naming the first ID that is missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

import com.github.mikephil.charting.charts.CombinedChart;
import com.google.android.material.card.MaterialCardView;

public final class ChartCardBinding implements ViewBinding {
    private final MaterialCardView root;

    public final CombinedChart chart;

    public final MaterialCardView cardView;

    public final TextView valueView;

    public final TextView labelView;

    public final TextView minLabel;

    /**
     * Filled from the view with ID ResourceIds.caption.
     */
    public final TextView maxLabel;

    private ChartCardBinding(MaterialCardView root, CombinedChart chart,
            MaterialCardView cardView, TextView valueView,
            TextView labelView, TextView minLabel, TextView maxLabel) {
        this.root = root;
        this.chart = chart;
        this.cardView = cardView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.minLabel = minLabel;
        this.maxLabel = maxLabel;
    }

    @Override
    public MaterialCardView getRoot() {
        return root;
    }

    public static ChartCardBinding bind(View rootView) {
        int id;
        // Lookup order decides which missing ID is reported. If both chart and minLabel are
        // absent, the message names ResourceIds.chart, because that lookup runs first.
        missingId: {
            id = ResourceIds.chart;
            CombinedChart chart = ViewBindings.findChildViewById(rootView, id);
            if (chart == null) {
                break missingId;
            }

            // Throws ClassCastException if the root is not a MaterialCardView; this is reached
            // only after chart is found.
            MaterialCardView cardView = (MaterialCardView) rootView;

            id = ResourceIds.valueText;
            TextView valueView = ViewBindings.findChildViewById(rootView, id);
            if (valueView == null) {
                break missingId;
            }

            id = ResourceIds.labelText;
            TextView labelView = ViewBindings.findChildViewById(rootView, id);
            if (labelView == null) {
                break missingId;
            }

            id = ResourceIds.minLabel;
            TextView minLabel = ViewBindings.findChildViewById(rootView, id);
            if (minLabel == null) {
                break missingId;
            }

            id = ResourceIds.caption;
            TextView maxLabel = ViewBindings.findChildViewById(rootView, id);
            if (maxLabel == null) {
                break missingId;
            }

            // root and cardView receive the same MaterialCardView instance.
            return new ChartCardBinding((MaterialCardView) rootView, chart, cardView, valueView, labelView, minLabel, maxLabel);
        }
        // getResourceName converts the last attempted int ID into a readable resource name for the
        // exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
