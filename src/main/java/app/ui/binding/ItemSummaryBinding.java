/*
 * Binds a layout rooted in a LinearLayout that holds three row layouts and a title text. inflate
 * builds the layout, attaches it to parent only if asked, then calls bind. bind finds the rows and
 * the title by id in order and throws NullPointerException naming the first absent id. The root is
 * cast to LinearLayout only after every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

/**
 * ItemSummaryBinding — typed access to the views of its layout.
 */
public final class ItemSummaryBinding implements ViewBinding {
    private final LinearLayout root;
    /**
     * The three row fields are separate LinearLayout children found by their own ids; none of them
     * is the root.
     */
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final TextView titleView;

    private ItemSummaryBinding(LinearLayout root, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, TextView titleView) {
        this.root = root;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.titleView = titleView;
    }

    /**
     * Lookups go first, second, third row, then title. If the second and third rows were both
     * absent, only the second row's id would appear in the exception.
     */
    public static ItemSummaryBinding bind(View view) {
        int id = ResourceIds.firstRow;
        LinearLayout firstRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (firstRow == null) throw missingId(view, id);
        id = ResourceIds.secondRow;
        LinearLayout secondRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (secondRow == null) throw missingId(view, id);
        id = ResourceIds.thirdRow;
        LinearLayout thirdRow = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (thirdRow == null) throw missingId(view, id);
        // titleView is the view whose id is titleText.
        id = ResourceIds.titleText;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        return new ItemSummaryBinding((LinearLayout) view, firstRow, secondRow, thirdRow, titleView);
    }

    public static ItemSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches. With attachToParent true the view is added next, so parent
        // must then be non-null, and a failing bind leaves the view in parent.
        View view = inflater.inflate(ResourceIdsGroupR.itemSummary, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
