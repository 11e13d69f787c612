/*
 * Binds a LinearLayout root holding two MaterialCardViews, a Google Maps MapView and three texts.
 * bind, the only entry point, resolves six ids in a fixed order and constructs the binding when
 * all are found. The binding holds the MapView but makes no calls on it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

import navigation3.ViewIds;

public final class MapCardBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MaterialCardView card;

    @NonNull
    public final MaterialCardView secondaryCard;

    @NonNull
    public final TextView footer;

    @NonNull
    public final MapView map;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final TextView title;

    private MapCardBinding(@NonNull LinearLayout rootView, @NonNull MaterialCardView card,
            @NonNull MaterialCardView secondaryCard, @NonNull TextView footer, @NonNull MapView map,
            @NonNull TextView subtitle, @NonNull TextView title) {
        this.rootView = rootView;
        this.card = card;
        this.secondaryCard = secondaryCard;
        this.footer = footer;
        this.map = map;
        this.subtitle = subtitle;
        this.title = title;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MapCardBinding bind(@NonNull View rootView) {
        int id = ViewIds.mapCard;
        MaterialCardView card = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (card == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.mapTitle;
        TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (title == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.mapSecondaryCard;
        MaterialCardView secondaryCard = (MaterialCardView) ViewBindings.findChildViewById(rootView, id);
        if (secondaryCard == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.secondaryView;
        MapView map = (MapView) ViewBindings.findChildViewById(rootView, id);
        if (map == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.mapSubtitle;
        TextView subtitle = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (subtitle == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        id = ViewIds.title;
        TextView footer = (TextView) ViewBindings.findChildViewById(rootView, id);
        if (footer == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }

        // Arguments are matched by position, so footer receives the ViewIds.title view and title
        // the ViewIds.mapTitle view.
        return new MapCardBinding((LinearLayout) rootView, card, secondaryCard, footer, map, subtitle, title);
    }
}
