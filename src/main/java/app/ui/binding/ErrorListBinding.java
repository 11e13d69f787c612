/*
 * Binds a LinearLayout screen that holds a text, an ErrorView, a RecyclerView and a Toolbar.
 * inflate builds the view from LayoutIds.errorList and hands it to bind, which checks the four
 * children in order and throws for the first one that is absent. The root is exposed twice, as the
 * private rootView returned by getRoot and as the public container field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

import ru.brivarix.safety.family.core.view.ErrorView;

public final class ErrorListBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * This is the same LinearLayout object as rootView, because bind passes the root for both.
     */
    public final LinearLayout container;

    /**
     * Filled from ViewIds.message; the field and id names differ.
     */
    public final TextView emptyText;

    public final ErrorView errorView;

    public final RecyclerView list;

    public final Toolbar toolbar;

    private ErrorListBinding(LinearLayout rootView, LinearLayout container, TextView emptyText, ErrorView errorView, RecyclerView list, Toolbar toolbar) {
        this.rootView = rootView;
        this.container = container;
        this.emptyText = emptyText;
        this.errorView = errorView;
        this.list = list;
        this.toolbar = toolbar;
    }

    public static ErrorListBinding bind(View view) {
        // The root is cast before any lookup. A root that is not a LinearLayout throws
        // ClassCastException even when every child exists.
        LinearLayout linearLayout = (LinearLayout) view;
        int i = ViewIds.message;
        TextView emptyText = (TextView) ViewBindings.findChildViewById(view, i);
        if (emptyText != null) {
            i = ViewIds.errorView;
            ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(view, i);
            if (errorView != null) {
                i = ViewIds.recyclerView;
                RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(view, i);
                if (list != null) {
                    i = ViewIds.toolbar;
                    Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, i);
                    if (toolbar != null) {
                        return new ErrorListBinding(linearLayout, linearLayout, emptyText, errorView, list, toolbar);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    public static ErrorListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The view is inflated with attach set to false, so viewGroup only supplies layout params.
        // It is then added by hand when attachToParent is true, which throws NullPointerException
        // if viewGroup is null. Either way the returned binding wraps the new view itself, not the
        // parent.
        View viewInflate = layoutInflater.inflate(LayoutIds.errorList, viewGroup, false);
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
