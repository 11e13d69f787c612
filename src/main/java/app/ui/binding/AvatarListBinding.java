/*
 * Holds typed references to the views of one inflated layout whose root is a MotionLayout, so
 * callers reach an avatar stack, buttons, texts, images and a RecyclerView without repeated
 * lookups. inflate builds the view tree from the layout resource, optionally attaches it to a
 * parent, and hands it to bind. bind looks up each required id under the root in a fixed order,
 * fails on the first one that is absent, and passes the found views to the private constructor.
 * The constructor is called only from bind, so every looked-up field is non-null once a binding
 * exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIdsGroupR;
import navigation3.ViewIds;
import ru.brivarix.uikit.view.AvatarStackView;

public final class AvatarListBinding implements ViewBinding {
    @NonNull
    private final MotionLayout rootView;

    @NonNull
    public final AvatarStackView avatars;

    @NonNull
    public final Button button;

    @NonNull
    public final MotionLayout content;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView caption;

    @NonNull
    public final ImageView badge;

    @NonNull
    public final View divider;

    @NonNull
    public final FrameLayout frame;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView label;

    @NonNull
    public final RecyclerView list;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    /**
     * Only bind calls this, after it has checked every looked-up view against null. The values are
     * stored as given.
     */
    private AvatarListBinding(@NonNull MotionLayout rootView, @NonNull AvatarStackView avatars,
            @NonNull Button button, @NonNull MotionLayout content, @NonNull ConstraintLayout container,
            @NonNull TextView caption, @NonNull ImageView badge, @NonNull View divider,
            @NonNull FrameLayout frame, @NonNull ImageView image, @NonNull TextView label,
            @NonNull RecyclerView list, @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.avatars = avatars;
        this.button = button;
        this.content = content;
        this.container = container;
        this.caption = caption;
        this.badge = badge;
        this.divider = divider;
        this.frame = frame;
        this.image = image;
        this.label = label;
        this.list = list;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public MotionLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AvatarListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(ResourceIdsGroupR.avatarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static AvatarListBinding bind(@NonNull View rootView) {
        int id = ViewIds.avatars;
        // One id variable is reused for every lookup, so each error message names the id that just
        // failed.
        AvatarStackView avatars = (AvatarStackView) ViewBindings.findChildViewById(rootView, id);
        if (avatars == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.divider;
        View divider = ViewBindings.findChildViewById(rootView, id);
        if (divider == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.headerImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (image == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Cast rather than looked up, so the root must be a MotionLayout or this throws
        // ClassCastException after three lookups have passed.
        MotionLayout content = (MotionLayout) rootView;

        id = ViewIds.listTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.listButton;
        Button button = (Button) ViewBindings.findChildViewById(rootView, id);
        if (button == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.listContainer;
        ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
        if (container == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.badge;
        ImageView badge = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (badge == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.listFrame;
        FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (frame == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.listSubtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.list;
        RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
        if (list == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.label;
        TextView label = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (label == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.title;
        TextView caption = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (caption == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Arguments are matched by position to the constructor's parameters, not to the lookup
        // order. As a result, caption holds the ViewIds.title view and title holds the
        // ViewIds.listTitle view.
        return new AvatarListBinding((MotionLayout) rootView, avatars, button, content, container, caption, badge, divider, frame, image, label, list, subtitle, title);
    }
}
