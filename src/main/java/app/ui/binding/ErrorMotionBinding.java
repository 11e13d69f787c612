/*
 * Binds a MotionLayout error screen made of header, title, divider, ErrorView and footer views.
 * inflate builds it from LayoutIds.errorMotion and passes it to bind, which resolves the five
 * children in order and throws for the first one that is absent. The root is kept as the private
 * root and also as the public contentLayout field.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

import ru.brivarix.safety.family.core.view.ErrorView;

public final class ErrorMotionBinding implements ViewBinding {
    public final View divider;
    public final ErrorView errorView;

    /**
     * This is the same MotionLayout object as root, because bind passes the cast root twice.
     */
    public final MotionLayout contentLayout;

    public final View footer;

    private final MotionLayout root;

    /**
     * Filled from ViewIds.background.
     */
    public final View header;

    public final TextView title;

    private ErrorMotionBinding(MotionLayout root, View header, TextView title, View divider, ErrorView errorView, MotionLayout contentLayout, View footer) {
        this.root = root;
        this.header = header;
        this.title = title;
        this.divider = divider;
        this.errorView = errorView;
        this.contentLayout = contentLayout;
        this.footer = footer;
    }

    /**
     * id always holds the id being looked up, so a null result reaches the throw naming that
     * child. Example: header and title found, divider missing, gives a message for
     * ViewIds.divider.
     */
    public static ErrorMotionBinding bind(View rootView) {
        int id = ViewIds.background;
        View header = ViewBindings.findChildViewById(rootView, id);
        if (header != null) {
            id = ViewIds.title;
            TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (title != null) {
                id = ViewIds.divider;
                View divider = ViewBindings.findChildViewById(rootView, id);
                if (divider != null) {
                    id = ViewIds.errorView;
                    ErrorView errorView = (ErrorView) ViewBindings.findChildViewById(rootView, id);
                    if (errorView != null) {
                        // The cast sits between the ErrorView and footer checks. With the first
                        // four children present, a root that is not a MotionLayout throws
                        // ClassCastException before the footer is even checked.
                        MotionLayout motionLayout = (MotionLayout) rootView;
                        id = ViewIds.footer;
                        View footer = ViewBindings.findChildViewById(rootView, id);
                        if (footer != null) {
                            return new ErrorMotionBinding(motionLayout, header, title, divider, errorView, motionLayout, footer);
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * The view is inflated without attaching and added to parent only on request; a null parent
     * with attachToParent true throws at addView.
     */
    public static ErrorMotionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.errorMotion, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ErrorMotionBinding.bind(root);
    }

    @Override
    public MotionLayout getRoot() {
        return this.root;
    }
}
