/*
 * Binds a screen layout whose root is a MotionLayout and which holds a divider, an icon, a title,
 * a submit button, a text input with its surrounding layout, a ProgressView, a separator and a
 * caption. inflate creates the layout against parent, attaches it only if asked, then calls bind.
 * bind resolves nine children by id in a fixed order, with the root cast in the middle. It throws
 * NullPointerException naming the first missing id, so a binding it returns never holds a null
 * view. The root is kept both as root and as contentLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.brivarix.uikit.view.ProgressView;

/**
 * ScreenLoginBinding — typed access to the views of its layout.
 */
public final class ScreenLoginBinding implements ViewBinding {
    /**
     * The MotionLayout root; the same object is also stored in contentLayout.
     */
    private final MotionLayout root;
    public final View dividerView;
    public final ImageView iconView;
    /**
     * Holds the same view as root, not a child found by id.
     */
    public final MotionLayout contentLayout;
    public final TextView titleView;
    public final Button submitButton;
    /**
     * The edit field and its TextInputLayout are found by two separate ids; bind does not check
     * that the field sits inside that layout.
     */
    public final TextInputEditText inputField;
    public final TextInputLayout inputLayout;
    /**
     * A ProgressView from the project's UI kit, found and cast like any other child.
     */
    public final ProgressView progressView;
    /**
     * Kept as a plain View, as is dividerView, so any widget type with its id is accepted.
     */
    public final View separatorView;
    public final TextView captionView;

    private ScreenLoginBinding(MotionLayout root, View dividerView, ImageView iconView, MotionLayout contentLayout, TextView titleView, Button submitButton, TextInputEditText inputField, TextInputLayout inputLayout, ProgressView progressView, View separatorView, TextView captionView) {
        this.root = root;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.contentLayout = contentLayout;
        this.titleView = titleView;
        this.submitButton = submitButton;
        this.inputField = inputField;
        this.inputLayout = inputLayout;
        this.progressView = progressView;
        this.separatorView = separatorView;
        this.captionView = captionView;
    }

    /**
     * Order is divider, icon, root cast, title, submit, input field, input layout, progress,
     * separator, caption. If both the submit button and the separator were absent, only the submit
     * id would be reported.
     */
    public static ScreenLoginBinding bind(View view) {
        int id = ResourceIds.divider;
        View dividerView = ViewBindings.findChildViewById(view, id);
        if (dividerView == null) throw missingId(view, id);
        id = ResourceIds.iconImage;
        ImageView iconView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconView == null) throw missingId(view, id);
        // The root cast sits between the icon and title lookups, so a root that is not a
        // MotionLayout throws ClassCastException before any later id is checked.
        MotionLayout contentLayout = (MotionLayout) view;
        id = ResourceIds.loginTitle;
        TextView titleView = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleView == null) throw missingId(view, id);
        id = ResourceIds.submitButton;
        Button submitButton = (Button) ViewBindings.findChildViewById(view, id);
        if (submitButton == null) throw missingId(view, id);
        id = ResourceIds.inputField;
        TextInputEditText inputField = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (inputField == null) throw missingId(view, id);
        id = ResourceIds.inputLayout;
        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, id);
        if (inputLayout == null) throw missingId(view, id);
        id = ResourceIds.progressView;
        ProgressView progressView = (ProgressView) ViewBindings.findChildViewById(view, id);
        if (progressView == null) throw missingId(view, id);
        id = ResourceIds.separator;
        View separatorView = ViewBindings.findChildViewById(view, id);
        if (separatorView == null) throw missingId(view, id);
        // captionView is the view whose id is titleText, while titleView comes from loginTitle.
        id = ResourceIds.titleText;
        TextView captionView = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionView == null) throw missingId(view, id);
        // contentLayout is passed twice, as the root and as the contentLayout field.
        return new ScreenLoginBinding(contentLayout, dividerView, iconView, contentLayout, titleView, submitButton, inputField, inputLayout, progressView, separatorView, captionView);
    }

    public static ScreenLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflates with attachment off, so parent only provides layout parameters here.
        // When attachToParent is true the next line adds the view, which requires parent to be
        // non-null.
        View view = inflater.inflate(ResourceIdsGroupR.screenLogin, parent, false);
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public MotionLayout getRoot() { return root; }

    /**
     * getResourceName throws Resources.NotFoundException if id cannot be resolved, and that
     * exception would replace this NullPointerException.
     */
    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
