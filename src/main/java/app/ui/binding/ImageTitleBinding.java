/*
 * Wraps a view that is already inflated, such as the root of an included layout, and exposes its
 * image, status, subtitle, title and action button as typed fields. There is no inflate method, so
 * bind is the only way to create one. bind returns a complete binding or throws, naming the first
 * missing child id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ResourceIds;

public final class ImageTitleBinding implements ViewBinding {
    private final ConstraintLayout rootView;

    public final Button actionButton;

    public final ImageView image;

    public final TextView status;

    public final TextView subtitle;

    public final TextView title;

    /**
     * The parameters run image, status, subtitle, button, title, while the fields are declared in
     * a different order. bind must pass arguments in exactly this order, because three TextViews
     * could be swapped without a compile error.
     */
    private ImageTitleBinding(ConstraintLayout constraintLayout, ImageView imageView, TextView textView, TextView textView2, Button button, TextView textView3) {
        this.rootView = constraintLayout;
        this.actionButton = button;
        this.image = imageView;
        this.status = textView;
        this.subtitle = textView2;
        this.title = textView3;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    /**
     * Looks up the children in a fixed order: image, status, subtitle, actionButton, then title.
     * Only the first absent one is reported. The view must be a ConstraintLayout, or the cast in
     * the return statement throws.
     */
    public static ImageTitleBinding bind(View view) {
        int i = ResourceIds.image;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, i);
        if (imageView != null) {
            i = ResourceIds.status;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, i);
            if (textView != null) {
                i = ResourceIds.subtitle;
                TextView textView2 = (TextView) ViewBindings.findChildViewById(view, i);
                if (textView2 != null) {
                    i = ResourceIds.actionButton;
                    Button button = (Button) ViewBindings.findChildViewById(view, i);
                    if (button != null) {
                        i = ResourceIds.title;
                        TextView textView3 = (TextView) ViewBindings.findChildViewById(view, i);
                        if (textView3 != null) {
                            return new ImageTitleBinding((ConstraintLayout) view, imageView, textView, textView2, button, textView3);
                        }
                    }
                }
            }
        }
        // i keeps the id of the lookup that returned null. For example, a missing subtitle leaves
        // i at ResourceIds.subtitle, and its resource name ends the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }
}
