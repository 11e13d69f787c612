/*
 * Provides typed access to a form layout rooted in a ConstraintLayout. It holds phone and code
 * text inputs with their TextInputLayout wrappers, a checkbox, a submit button, a ProgressView,
 * and several texts and spacers. inflate creates the layout from form_screen and hands its root to
 * bind. bind resolves fifteen required children in a fixed order and throws at the first missing
 * id. Only after every lookup succeeds is the root cast and the immutable holder built.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.brivarix.uikit.view.ProgressView;

public final class FormScreenBinding implements ViewBinding {
    public final CheckBox rememberCheckBox;
    public final TextView titleView;
    public final View dividerView;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final Space spacerView;
    public final Button submitButton;
    /**
     * phoneInput and phoneLayout are looked up separately by their own ids; bind does not check
     * that the input sits inside that layout.
     */
    public final TextInputEditText phoneInput;
    public final TextInputLayout phoneLayout;
    public final TextInputEditText codeInput;
    public final TextView hintView;
    public final TextInputLayout codeLayout;
    /**
     * Found by the progress_view id, which ListScreenBinding also reads as loadingView. The view
     * there must be a ProgressView, or the assignment in bind throws ClassCastException.
     */
    public final ProgressView progressView;
    public final Space bottomSpacer;
    /**
     * Filled from the message_text id, which several other bindings here also read under other
     * names.
     */
    public final TextView errorView;

    private final ConstraintLayout rootView;

    private FormScreenBinding(
            ConstraintLayout rootView,
            CheckBox rememberCheckBox,
            TextView titleView,
            View dividerView,
            ImageView iconView,
            TextView subtitleView,
            Space spacerView,
            Button submitButton,
            TextInputEditText phoneInput,
            TextInputLayout phoneLayout,
            TextInputEditText codeInput,
            TextView hintView,
            TextInputLayout codeLayout,
            ProgressView progressView,
            Space bottomSpacer,
            TextView errorView) {
        this.rootView = rootView;
        this.rememberCheckBox = rememberCheckBox;
        this.titleView = titleView;
        this.dividerView = dividerView;
        this.iconView = iconView;
        this.subtitleView = subtitleView;
        this.spacerView = spacerView;
        this.submitButton = submitButton;
        this.phoneInput = phoneInput;
        this.phoneLayout = phoneLayout;
        this.codeInput = codeInput;
        this.hintView = hintView;
        this.codeLayout = codeLayout;
        this.progressView = progressView;
        this.bottomSpacer = bottomSpacer;
        this.errorView = errorView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with attachToRoot false, so the inflater returns the layout's own root instead of
     * parent; parent still supplies layout params when non-null. When attachToParent is true the
     * root is added afterwards, so parent must then be non-null or addView throws
     * NullPointerException.
     */
    public static FormScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(resources.LayoutIds.form_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after any addView, so a missing child is reported only once the root has
        // already joined parent.
        return bind(root);
    }

    public static FormScreenBinding bind(View rootView) {
        // id holds the id being checked, so the throw at each step names exactly the lookup that
        // failed.
        int id;
        id = resources.ViewIds.remember_check_box;
        CheckBox rememberCheckBox = ViewBindings.findChildViewById(rootView, id);
        if (rememberCheckBox == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.form_title;
        TextView titleView = ViewBindings.findChildViewById(rootView, id);
        if (titleView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.form_divider;
        View dividerView = ViewBindings.findChildViewById(rootView, id);
        if (dividerView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.icon_view;
        ImageView iconView = ViewBindings.findChildViewById(rootView, id);
        if (iconView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.subtitle_text;
        TextView subtitleView = ViewBindings.findChildViewById(rootView, id);
        if (subtitleView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.spacer_view;
        Space spacerView = ViewBindings.findChildViewById(rootView, id);
        if (spacerView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.submit_button;
        Button submitButton = ViewBindings.findChildViewById(rootView, id);
        if (submitButton == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.phone_input;
        TextInputEditText phoneInput = ViewBindings.findChildViewById(rootView, id);
        if (phoneInput == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.phone_layout;
        TextInputLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
        if (phoneLayout == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.code_input;
        TextInputEditText codeInput = ViewBindings.findChildViewById(rootView, id);
        if (codeInput == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.hint_text;
        TextView hintView = ViewBindings.findChildViewById(rootView, id);
        if (hintView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.code_layout;
        TextInputLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
        if (codeLayout == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.progress_view;
        ProgressView progressView = ViewBindings.findChildViewById(rootView, id);
        if (progressView == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.bottom_spacer;
        Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
        if (bottomSpacer == null) {
            throw missingId(rootView, id);
        }
        id = resources.ViewIds.message_text;
        TextView errorView = ViewBindings.findChildViewById(rootView, id);
        if (errorView == null) {
            throw missingId(rootView, id);
        }
        // The ConstraintLayout cast comes last. With fifteen children checked first, a wrongly
        // typed root that still has all of them fails here with ClassCastException.
        return new FormScreenBinding((ConstraintLayout) rootView, rememberCheckBox, titleView, dividerView,
                iconView, subtitleView, spacerView, submitButton, phoneInput, phoneLayout,
                codeInput, hintView, codeLayout, progressView, bottomSpacer, errorView);
    }

    // Error for a required child view that the layout lacks.
    private static NullPointerException missingId(View view, int id) {
        // For an id declared in the app the name has the form package:id/entry. For example, the
        // message ends in id/submit_button when that child is missing.
        String name = view.getResources().getResourceName(id);
        // The error is returned rather than thrown, so each call site writes throw, which ends
        // bind at that branch.
        return new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
