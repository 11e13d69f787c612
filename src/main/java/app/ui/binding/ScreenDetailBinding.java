/*
 * Binds a screen layout rooted in a ConstraintLayout that holds an image, a card, label and value
 * texts, a toolbar, a footer, a RecyclerView and a status text. inflate builds the layout against
 * parent, attaches it only if asked, then calls bind. bind resolves the eight children by id in a
 * fixed order and throws NullPointerException naming the first missing id. Only after all eight
 * succeed is the root cast, so a returned binding never holds a null view and each view has the
 * type its cast requires.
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

import app.navigation3.ResourceIds;
import app.navigation3.ResourceIdsGroupR;

import com.google.android.material.card.MaterialCardView;

/**
 * ScreenDetailBinding — typed access to the views of its layout.
 */
public final class ScreenDetailBinding implements ViewBinding {
    /**
     * The cast root, returned by getRoot; it is the same object that was passed to bind.
     */
    private final ConstraintLayout root;
    public final ImageView imageView;
    public final MaterialCardView cardView;
    public final TextView labelView;
    public final TextView valueView;
    /**
     * This is the androidx.appcompat Toolbar, so the view with id toolbar must be that class or a
     * subclass of it.
     */
    public final Toolbar toolbar;
    public final TextView footerView;
    public final RecyclerView recyclerView;
    public final TextView statusView;

    private ScreenDetailBinding(ConstraintLayout root, ImageView imageView, MaterialCardView cardView, TextView labelView, TextView valueView, Toolbar toolbar, TextView footerView, RecyclerView recyclerView, TextView statusView) {
        this.root = root;
        this.imageView = imageView;
        this.cardView = cardView;
        this.labelView = labelView;
        this.valueView = valueView;
        this.toolbar = toolbar;
        this.footerView = footerView;
        this.recyclerView = recyclerView;
        this.statusView = statusView;
    }

    /**
     * Order is image, card, label, value, toolbar, footer, list, status. If the card and the
     * status were both absent, the exception names only the card id, because lookup stops at the
     * first gap.
     */
    public static ScreenDetailBinding bind(View view) {
        int id = ResourceIds.detailImage;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, id);
        if (imageView == null) throw missingId(view, id);
        id = ResourceIds.detailCard;
        MaterialCardView cardView = (MaterialCardView) ViewBindings.findChildViewById(view, id);
        if (cardView == null) throw missingId(view, id);
        id = ResourceIds.detailLabel;
        TextView labelView = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelView == null) throw missingId(view, id);
        id = ResourceIds.detailValue;
        TextView valueView = (TextView) ViewBindings.findChildViewById(view, id);
        if (valueView == null) throw missingId(view, id);
        id = ResourceIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) throw missingId(view, id);
        id = ResourceIds.detailFooter;
        TextView footerView = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerView == null) throw missingId(view, id);
        // The list must be a RecyclerView. A view of another type with this id throws
        // ClassCastException here instead of the missing-id error.
        id = ResourceIds.detailList;
        RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, id);
        if (recyclerView == null) throw missingId(view, id);
        id = ResourceIds.detailStatus;
        TextView statusView = (TextView) ViewBindings.findChildViewById(view, id);
        if (statusView == null) throw missingId(view, id);
        // The ConstraintLayout cast runs last, after every child has been found.
        return new ScreenDetailBinding((ConstraintLayout) view, imageView, cardView, labelView, valueView, toolbar, footerView, recyclerView, statusView);
    }

    public static ScreenDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates with attachment off but with parent given, so the root can get its layout
        // parameters from parent.
        View view = inflater.inflate(ResourceIdsGroupR.screenDetail, parent, false);
        // Adding the view before bind means a failing lookup leaves the view already attached;
        // attachToParent true also needs a non-null parent.
        if (attachToParent) parent.addView(view);
        return bind(view);
    }

    @Override public ConstraintLayout getRoot() { return root; }

    private static NullPointerException missingId(View view, int id) {
        return new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
