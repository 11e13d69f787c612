/*
 * Wraps a list screen rooted in a ConstraintLayout: a RecyclerView, a toolbar, a loading
 * ProgressView, an overlay, and images and texts. inflate builds the list_screen layout and passes
 * its root to bind. bind resolves nine required children in a fixed order and throws at the first
 * missing id. The root itself fills both getRoot() and listContainer, so those two are one object,
 * while contentLayout is a separate child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.brivarix.uikit.view.ProgressView;

public final class ListScreenBinding implements ViewBinding {
    /**
     * A child found by the content_layout id, distinct from the root even though both are
     * ConstraintLayouts.
     */
    public final ConstraintLayout contentLayout;
    public final ImageView backgroundImage;
    public final TextView emptyText;
    /**
     * Filled from the icon_view id, which FormScreenBinding also reads as iconView.
     */
    public final ImageView closeIcon;
    public final ConstraintLayout listContainer;
    public final View overlayView;
    public final ProgressView loadingView;
    public final RecyclerView recyclerView;
    public final TextView footerText;
    public final Toolbar toolbar;

    private final ConstraintLayout rootView;

    private ListScreenBinding(
            ConstraintLayout rootView,
            ConstraintLayout contentLayout,
            ImageView backgroundImage,
            TextView emptyText,
            ImageView closeIcon,
            ConstraintLayout listContainer,
            View overlayView,
            ProgressView loadingView,
            RecyclerView recyclerView,
            TextView footerText,
            Toolbar toolbar) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.backgroundImage = backgroundImage;
        this.emptyText = emptyText;
        this.closeIcon = closeIcon;
        this.listContainer = listContainer;
        this.overlayView = overlayView;
        this.loadingView = loadingView;
        this.recyclerView = recyclerView;
        this.footerText = footerText;
        this.toolbar = toolbar;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with attachToRoot false returns the layout root rather than parent, which bind
     * needs. With attachToParent true, parent must be non-null for the later addView.
     */
    public static ListScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(resources.LayoutIds.list_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListScreenBinding bind(View rootView) {
        int id;
        id = resources.ViewIds.content_layout;
        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
        if (contentLayout == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.background_image;
        ImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
        if (backgroundImage == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.empty_text;
        TextView emptyText = ViewBindings.findChildViewById(rootView, id);
        if (emptyText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.icon_view;
        ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
        if (closeIcon == null) {
            throw missingId(rootView, id);
        }
        // The root is cast after four lookups. A root that is not a ConstraintLayout reaches this
        // cast only if content_layout through icon_view all exist, and it then throws
        // ClassCastException.
        ConstraintLayout listContainer = (ConstraintLayout) rootView;
        id = resources.ViewIds.overlay_view;
        View overlayView = ViewBindings.findChildViewById(rootView, id);
        if (overlayView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.progress_view;
        ProgressView loadingView = ViewBindings.findChildViewById(rootView, id);
        if (loadingView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.recycler_view;
        // The view with id recycler_view must be a RecyclerView, or the assignment throws
        // ClassCastException. No adapter or layout manager is set here.
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.message_text;
        TextView footerText = ViewBindings.findChildViewById(rootView, id);
        if (footerText == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar == null) {
            throw missingId(rootView, id);
        }
        // listContainer is passed twice, as the private root and as the public field, matching
        // getRoot().
        return new ListScreenBinding(listContainer, contentLayout, backgroundImage, emptyText, closeIcon,
                listContainer, overlayView, loadingView, recyclerView, footerText, toolbar);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // Uses the root's resources to name the id, so the message shows its package:id/entry
        // form. An unknown id makes this throw Resources.NotFoundException.
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
