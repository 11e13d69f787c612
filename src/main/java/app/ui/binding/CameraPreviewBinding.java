/*
 * Binds the camera preview screen's layout to typed fields. The layout can be created with
 * inflate, or an existing view tree can be wrapped with bind. bind looks up ten child views by id,
 * stores them, and keeps the root as a ConstraintLayout. If a required child is absent, bind fails
 * at once and names the first missing id, so callers get either a fully populated binding or an
 * exception. Nothing is ever half-filled.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;
import ru.brivarix.safety.family.user.connect.tab.CameraSourcePreview;

public final class CameraPreviewBinding implements ViewBinding {
    /**
     * The same view object that was passed to bind, cast to ConstraintLayout. getRoot hands it
     * back unchanged.
     */
    private final ConstraintLayout rootView;

    public final TextView attemptsCounter;

    public final CameraSourcePreview faceCameraPreview;

    public final TextView footerText;

    public final ConstraintLayout rectPreview;

    public final CardView rectPreviewCard;

    public final ImageView rectPreviewFlip;

    public final ImageView rectPreviewFlipShort;

    public final TextView rectPreviewText;

    /**
     * Filled from the view with id ResourceIds.headerDescription, not from an id named after this
     * field. Check that id before renaming either one.
     */
    public final TextView rectPreviewTextShort;

    public final TextView titleText;

    /**
     * The parameter order does not match the field declaration order. bind passes arguments in
     * this constructor's order, and several parameters share a type (five TextViews, two
     * ImageViews). Swapping two of them would still compile but would wire the wrong views to the
     * wrong fields.
     */
    private CameraPreviewBinding(ConstraintLayout constraintLayout, TextView textView, CardView cardView, ImageView imageView, CameraSourcePreview cameraSourcePreview, TextView textView2, TextView textView3, ImageView imageView2, ConstraintLayout constraintLayout2, TextView textView4, TextView textView5) {
        this.rootView = constraintLayout;
        this.attemptsCounter = textView;
        this.rectPreviewCard = cardView;
        this.rectPreviewFlip = imageView;
        this.faceCameraPreview = cameraSourcePreview;
        this.footerText = textView2;
        this.rectPreviewTextShort = textView3;
        this.rectPreviewFlipShort = imageView2;
        this.rectPreview = constraintLayout2;
        this.rectPreviewText = textView4;
        this.titleText = textView5;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static CameraPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // Always inflates with attachToRoot false, then adds the view by hand when z is true.
        // inflate with true would return the parent rather than the new root, and bind needs the
        // new root. Passing viewGroup still lets the layout params come from the parent. If z is
        // true, viewGroup must not be null, or addView fails.
        View inflate = layoutInflater.inflate(ResourceIdsGroupR.cameraPreview, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static CameraPreviewBinding bind(View view) {
        // i always holds the id currently being looked up. When a lookup returns null, control
        // falls out of the nested ifs with i still set to that id, and the message below reports
        // it.
        int i = ResourceIds.attemptsCounter;
        TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
        if (textView != null) {
            i = ResourceIds.rectPreviewCard;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, i);
            if (cardView != null) {
                i = ResourceIds.rectPreviewFlip;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
                if (imageView != null) {
                    i = ResourceIds.faceCameraPreview;
                    CameraSourcePreview cameraSourcePreview = (CameraSourcePreview) ViewBindings.findChildViewById(view, i);
                    if (cameraSourcePreview != null) {
                        i = ResourceIds.footerText;
                        TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView2 != null) {
                            // This TextView becomes rectPreviewTextShort, as the constructor call
                            // below shows.
                            i = ResourceIds.headerDescription;
                            TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                            if (textView3 != null) {
                                i = ResourceIds.rectPreviewFlipShort;
                                ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, i);
                                if (imageView2 != null) {
                                    i = ResourceIds.rectPreview;
                                    ConstraintLayout constraintLayout = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                                    if (constraintLayout != null) {
                                        i = ResourceIds.rectPreviewText;
                                        TextView textView4 = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (textView4 != null) {
                                            i = ResourceIds.titleText;
                                            TextView textView5 = (TextView) ViewBindings.findChildViewById(view, i);
                                            if (textView5 != null) {
                                                // The root itself is not looked up; it is cast
                                                // directly. If the inflated root is not a
                                                // ConstraintLayout, this cast throws
                                                // ClassCastException, and that happens only after
                                                // all ten children were found.
                                                return new CameraPreviewBinding((ConstraintLayout) view, textView, cardView, imageView, cameraSourcePreview, textView2, textView3, imageView2, constraintLayout, textView4, textView5);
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
        // Reached only when a lookup returned null. For example, if footerText is absent, i still
        // equals ResourceIds.footerText, and the message ends with that id's full resource name.
        // An id unknown to the resources would make getResourceName throw instead.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
