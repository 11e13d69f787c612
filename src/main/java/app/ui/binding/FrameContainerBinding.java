/*
 * Binds a FrameLayout root and its one FrameLayout child with id container_layout. bind throws if
 * that child is absent, then casts the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FrameContainerBinding implements ViewBinding {
    public final FrameLayout containerLayout;

    private final FrameLayout rootView;

    private FrameContainerBinding(FrameLayout rootView, FrameLayout containerLayout) {
        this.rootView = rootView;
        this.containerLayout = containerLayout;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FrameContainerBinding bind(View rootView) {
        int id;
        id = resources.ViewIds.container_layout;
        // findChildViewById searches only below the root. A root that itself carries
        // container_layout but has no such descendant still fails here.
        FrameLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
        if (containerLayout == null) {
            throw missingId(rootView, id);
        }
        // A non-FrameLayout root fails with ClassCastException only after the child check.
        return new FrameContainerBinding((FrameLayout) rootView, containerLayout);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
