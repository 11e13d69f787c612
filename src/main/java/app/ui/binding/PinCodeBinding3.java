/*
 * Binds the PIN entry layout to typed fields. These are a close button, labels, a guideline, an
 * attempts frame, the PinEditText and a restore action. inflate builds the view tree and passes
 * its root to bind. bind looks up the ten children in a fixed order and throws on the first absent
 * one, so a returned binding never holds null fields.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;
import ru.brivarix.uikit.view.PinEditText;

public final class PinCodeBinding3 implements ViewBinding {
    private final ConstraintLayout rootView;

    /**
     * Filled from ResourceIds.headerDescription.
     */
    public final TextView enterPinLabel;

    /**
     * Filled from ResourceIds.closeButton.
     */
    public final ImageButton ivButtonClose;

    public final FrameLayout pinAttemptsFrame;

    /**
     * Filled from ResourceIds.guideline.
     */
    public final Guideline pinCenterGuideline;

    public final TextView pinLabelFooter;

    public final TextView pinLabelWithColor;

    public final PinEditText pinView;

    public final TextView restorePinButton;

    public final TextView textView;

    /**
     * Filled from ResourceIds.headerTitle.
     */
    public final TextView tvPinLabel;

    /**
     * Argument order differs from field order, and six parameters are TextViews. A swap in bind's
     * call would compile and silently exchange labels.
     */
    private PinCodeBinding3(ConstraintLayout constraintLayout, ImageButton imageButton, TextView textView, Guideline guideline, FrameLayout frameLayout, TextView textView2, TextView textView3, PinEditText pinEditText, TextView textView4, TextView textView5, TextView textView6) {
        this.rootView = constraintLayout;
        this.ivButtonClose = imageButton;
        this.enterPinLabel = textView;
        this.pinCenterGuideline = guideline;
        this.pinAttemptsFrame = frameLayout;
        this.pinLabelFooter = textView2;
        this.pinLabelWithColor = textView3;
        this.pinView = pinEditText;
        this.restorePinButton = textView4;
        this.textView = textView5;
        this.tvPinLabel = textView6;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static PinCodeBinding3 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Inflates detached and adds to viewGroup only when z is true, so bind gets the new root
        // rather than the parent. A null viewGroup with z true fails at addView.
        View inflate = layoutInflater.inflate(ResourceIdsGroupR.pinCode, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static PinCodeBinding3 bind(View view) {
        // Each step sets i before the lookup, so the throw at the end names whichever id was last
        // tried and came back null.
        int i = ResourceIds.closeButton;
        ImageButton imageButton = (ImageButton) ViewBindings.findChildViewById(view, i);
        if (imageButton != null) {
            i = ResourceIds.headerDescription;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ResourceIds.guideline;
                Guideline guideline = (Guideline) ViewBindings.findChildViewById(view, i);
                if (guideline != null) {
                    i = ResourceIds.pinAttemptsFrame;
                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, i);
                    if (frameLayout != null) {
                        i = ResourceIds.pinLabelFooter;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            i = ResourceIds.pinLabelWithColor;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = ResourceIds.pinView;
                                PinEditText pinEditText = (PinEditText) ViewBindings.findChildViewById(view, i);
                                if (pinEditText != null) {
                                    i = ResourceIds.restorePinButton;
                                    TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (textView4 != null) {
                                        i = ResourceIds.textView;
                                        TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView5 != null) {
                                            i = ResourceIds.headerTitle;
                                            TextView textView6 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView6 != null) {
                                                // The root is cast here, after all ten children are
                                                // found. A root that is not a ConstraintLayout
                                                // throws ClassCastException at this point.
                                                return new PinCodeBinding3((ConstraintLayout) view, imageButton, textView, guideline, frameLayout, textView2, textView3, pinEditText, textView4, textView5, textView6);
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
        // For example, if pinView is absent, i still equals ResourceIds.pinView, and its full
        // resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
