/*
 * Binds a FrameLayout-rooted panel with a close ImageButton, an image, a row and three text views.
 * inflate creates the tree from the layout resource and calls bind. bind resolves six ids, takes
 * the root itself as the frame field, and builds the binding only when every lookup succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIdsGroupR;
import navigation3.ViewIds;

public final class ImageButtonPanelBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView caption;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView image;

    @NonNull
    public final LinearLayout row;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private ImageButtonPanelBinding(@NonNull FrameLayout rootView, @NonNull ImageButton closeButton,
            @NonNull TextView caption, @NonNull FrameLayout frame, @NonNull ImageView image,
            @NonNull LinearLayout row, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.closeButton = closeButton;
        this.caption = caption;
        this.frame = frame;
        this.image = image;
        this.row = row;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ImageButtonPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsGroupR.imageButtonPanel, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static ImageButtonPanelBinding bind(@NonNull View rootView) {
        int id = ViewIds.closeButton;
        ImageButton closeButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Cast before any further lookup. A root that is not a FrameLayout throws
        // ClassCastException here, after only closeButton has been checked.
        FrameLayout frame = (FrameLayout) rootView;

        id = ViewIds.panelTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.panelImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.panelSubtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.panelRow;
        LinearLayout row = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
        if (row == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.panelCaption;
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        return new ImageButtonPanelBinding((FrameLayout) rootView, closeButton, caption, frame, image, row, subtitle, title);
    }
}
