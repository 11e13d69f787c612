/*
 * Gives typed access to a card view rooted in a MotionLayout and its nine required children. bind
 * resolves the children once, in a fixed order: header, title, icon, badge, subtitle, content,
 * value, description, status. It stops at the first child that is absent. Callers inflate the
 * layout themselves and pass its root to bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;

public final class CardDetailBinding implements ViewBinding {

    public final View header;

    public final ImageView icon;

    public final ImageView badge;

    public final ConstraintLayout content;

    public final TextView description;

    private final MotionLayout rootView;

    public final TextView status;

    public final TextView subtitle;

    public final TextView title;

    public final TextView value;

    private CardDetailBinding(MotionLayout rootView, View header, TextView title, ImageView icon, ImageView badge, TextView subtitle, ConstraintLayout content, TextView value, TextView description, TextView status) {
        this.rootView = rootView;
        this.header = header;
        this.title = title;
        this.icon = icon;
        this.badge = badge;
        this.subtitle = subtitle;
        this.content = content;
        this.value = value;
        this.description = description;
        this.status = status;
    }

    /**
     * Each nested check stores the id it is about to look up in i. When a lookup returns null,
     * control falls through to the throw with i still naming that id. Example: header, title and
     * icon are found but badge is missing, so i == ViewIds.cardBadge and the message names the
     * badge resource. Each lookup is also cast to its field type, so a view of the wrong class
     * under an id throws ClassCastException instead.
     */
    public static CardDetailBinding bind(View view) {
        int i = ViewIds.cardHeader;
        View header = ViewBindings.findChildViewById(view, i);
        if (header != null) {
            i = ViewIds.cardTitle;
            TextView title = (TextView) ViewBindings.findChildViewById(view, i);
            if (title != null) {
                i = ViewIds.cardIcon;
                ImageView icon = (ImageView) ViewBindings.findChildViewById(view, i);
                if (icon != null) {
                    i = ViewIds.cardBadge;
                    ImageView badge = (ImageView) ViewBindings.findChildViewById(view, i);
                    if (badge != null) {
                        i = ViewIds.cardSubtitle;
                        TextView subtitle = (TextView) ViewBindings.findChildViewById(view, i);
                        if (subtitle != null) {
                            i = ViewIds.cardContent;
                            ConstraintLayout content = (ConstraintLayout) ViewBindings.findChildViewById(view, i);
                            if (content != null) {
                                i = ViewIds.cardValue;
                                TextView value = (TextView) ViewBindings.findChildViewById(view, i);
                                if (value != null) {
                                    i = ViewIds.cardDescription;
                                    TextView description = (TextView) ViewBindings.findChildViewById(view, i);
                                    if (description != null) {
                                        i = ViewIds.cardStatus;
                                        TextView status = (TextView) ViewBindings.findChildViewById(view, i);
                                        if (status != null) {
                                            // The root is cast only here, after all nine children
                                            // were found. A root that is not a MotionLayout
                                            // therefore fails with ClassCastException only when
                                            // every child exists.
                                            return new CardDetailBinding((MotionLayout) view, header, title, icon, badge, subtitle, content, value, description, status);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // throws Resources.NotFoundException if the id is not a known resource.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(i)));
    }

    @Override
    public MotionLayout getRoot() {
        return this.rootView;
    }
}
