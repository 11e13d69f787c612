/*
 * Binds a LinearLayout list screen with a ProgressBar, a RecyclerView and a Toolbar. inflate
 * builds it from LayoutIds.progressList and passes it to bind, which checks the three children in
 * order and throws for the first one that is absent. The root is exposed both as the private
 * rootView and as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

public final class ProgressListBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * This is the same LinearLayout object as rootView.
     */
    public final LinearLayout container;

    public final ProgressBar progress;

    public final RecyclerView list;

    public final Toolbar toolbar;

    private ProgressListBinding(LinearLayout rootView, LinearLayout container, ProgressBar progress, RecyclerView list, Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.progress = progress;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static ProgressListBinding bind(View view) {
        // The root is cast before any lookup, so a root that is not a LinearLayout fails with
        // ClassCastException whether or not the children exist.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = ViewIds.progressBar;
        ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(view, i);
        if (progress != null) {
            i = ViewIds.recyclerView;
            RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
            if (list != null) {
                i = ViewIds.toolbar;
                Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                if (toolbar != null) {
                    return new ProgressListBinding(linearLayout, linearLayout, progress, list, toolbar);
                }
            }
        }
        // i holds the id of the failed lookup. Example: the progress bar is present and
        // recyclerView is absent, so the message names ViewIds.recyclerView.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is inflated with attach set to false, added to viewGroup manually on request, and
     * the binding wraps the new view rather than the parent.
     */
    public static ProgressListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(LayoutIds.progressList, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
