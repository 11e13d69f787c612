/*
 * Binds a ConstraintLayout input form with eleven required children: image, title, subtitle, a
 * hint text, a Guideline, a LinearLayout container, a submit Button, a TextInputEditText, a
 * TextInputLayout, a ProgressView and an error text. inflate builds the view from
 * LayoutIds.inputForm and hands it to bind. bind checks the children in that fixed order, throws
 * for the first one that is absent, and casts the root only after all eleven are found. Every
 * field is assigned once in the constructor and never changes.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.navigation3.LayoutIds;
import app.navigation3.ViewIds;

import ru.brivarix.uikit.view.ProgressView;

public final class InputFormBinding implements ViewBinding {

    /**
     * Filled from ViewIds.bottomText, the same id the panel and pin bindings use for their footer
     * texts.
     */
    public final TextView error;

    public final LinearLayout formContainer;

    public final Guideline guideline;

    /**
     * Filled from ViewIds.message, the same id ErrorListBinding uses for its text.
     */
    public final TextView hint;

    public final ImageView image;

    public final TextInputEditText input;

    /**
     * Looked up directly from the root like every other child, separately from input; both must be
     * present for bind to succeed.
     */
    public final TextInputLayout inputLayout;

    public final ProgressView progress;

    private final ConstraintLayout rootView;

    public final Button submitButton;

    public final TextView subtitle;

    public final TextView title;

    private InputFormBinding(ConstraintLayout rootView, ImageView image, TextView title, TextView subtitle, TextView hint, Guideline guideline, LinearLayout formContainer, Button submitButton, TextInputEditText input, TextInputLayout inputLayout, ProgressView progress, TextView error) {
        this.rootView = rootView;
        this.image = image;
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.guideline = guideline;
        this.formContainer = formContainer;
        this.submitButton = submitButton;
        this.input = input;
        this.inputLayout = inputLayout;
        this.progress = progress;
        this.error = error;
    }

    /**
     * i is overwritten before each lookup, so the thrown message always names the child that was
     * absent. Example: the first ten lookups succeed and ViewIds.bottomText is missing, so i ends
     * as bottomText and the message names that resource rather than the field name error. A view
     * of the wrong class under any of these ids throws ClassCastException at its cast instead.
     */
    public static InputFormBinding bind(View view) {
        int i = ViewIds.formImage;
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, i);
        if (image != null) {
            i = ViewIds.formTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(view, i);
            if (title != null) {
                i = ViewIds.formSubtitle;
                TextView subtitle = (TextView) ViewBindings.findChildViewById(view, i);
                if (subtitle != null) {
                    i = ViewIds.message;
                    TextView hint = (TextView) ViewBindings.findChildViewById(view, i);
                    if (hint != null) {
                        i = ViewIds.guideline;
                        Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                        if (guideline != null) {
                            i = ViewIds.formContainer;
                            LinearLayout formContainer = (LinearLayout) ViewBindings.findChildViewById(view, i);
                            if (formContainer != null) {
                                i = ViewIds.submitButton;
                                Button submitButton = (Button) ViewBindings.findChildViewById(view, i);
                                if (submitButton != null) {
                                    i = ViewIds.input;
                                    TextInputEditText input = (TextInputEditText) ViewBindings.findChildViewById(view, i);
                                    if (input != null) {
                                        i = ViewIds.inputLayout;
                                        TextInputLayout inputLayout = (TextInputLayout) ViewBindings.findChildViewById(view, i);
                                        if (inputLayout != null) {
                                            i = ViewIds.progressView;
                                            ProgressView progress = (ProgressView) ViewBindings.findChildViewById(view, i);
                                            if (progress != null) {
                                                i = ViewIds.bottomText;
                                                TextView error = (TextView) ViewBindings.findChildViewById(view, i);
                                                if (error != null) {
                                                    // The root is cast here, so a root that is not a
                                                    // ConstraintLayout fails with ClassCastException
                                                    // only after every child was found.
                                                    return new InputFormBinding((ConstraintLayout) view, image, title, subtitle, hint, guideline, formContainer, submitButton, input, inputLayout, progress, error);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    /**
     * The view is inflated with attach set to false so viewGroup only provides layout params, then
     * added manually when requested. A null viewGroup is allowed only when attachToParent is
     * false.
     */
    public static InputFormBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(LayoutIds.inputForm, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
