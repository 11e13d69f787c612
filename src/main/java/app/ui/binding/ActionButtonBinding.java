/*
 * Wraps a ConstraintLayout root that must contain a MaterialButton with the actionButton id, and
 * exposes both as typed references. The private constructor means bind is the only way to build an
 * instance.
 */
package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.navigation3.ViewIds;

public final class ActionButtonBinding implements ViewBinding {

    public final MaterialButton actionButton;

    private final ConstraintLayout rootView;

    private ActionButtonBinding(ConstraintLayout rootView, MaterialButton actionButton) {
        this.rootView = rootView;
        this.actionButton = actionButton;
    }

    /**
     * The button is searched for among the root's descendants. If it is found, the root is cast to
     * ConstraintLayout, so a root of another type throws ClassCastException. If it is absent, the
     * NullPointerException below names the id's resource.
     */
    public static ActionButtonBinding bind(View view) {
        MaterialButton materialButton = (MaterialButton) ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (materialButton != null) {
            return new ActionButtonBinding((ConstraintLayout) view, materialButton);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ViewIds.actionButton)));
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
