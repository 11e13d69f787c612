/*
 * Binds a card layout that contains a map view and three text views. Its MaterialCardView root is
 * exposed twice, as the private root and as the public cardView. bind casts the root first, then
 * resolves four children in order. It throws a NullPointerException that names the first id it
 * could not find.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.navigation3.ViewIds;
import com.google.android.gms.maps.MapView;
import com.google.android.material.card.MaterialCardView;

public final class MapCardBinding3 implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final MaterialCardView infoCard;

  /**
   * This class only holds the MapView reference and makes no lifecycle calls on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView priceText;

  private MapCardBinding3(@NonNull MaterialCardView rootView, @NonNull MaterialCardView cardView,
      @NonNull MaterialCardView infoCard, @NonNull MapView mapView, @NonNull TextView titleText,
      @NonNull TextView addressText, @NonNull TextView priceText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.infoCard = infoCard;
    this.mapView = mapView;
    this.titleText = titleText;
    this.addressText = addressText;
    this.priceText = priceText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MapCardBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any id is assigned, so a root that is not a MaterialCardView fails
      // with a ClassCastException rather than the missing-view message.
      MaterialCardView cardView = (MaterialCardView) rootView;

      id = ViewIds.infoCard;
      MaterialCardView infoCard = ViewBindings.findChildViewById(rootView, id);
      if (infoCard == null) {
        break missingId;
      }

      id = ViewIds.map;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.mapTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // addressText is read from ViewIds.primaryText, an id shared with several other bindings in
      // this package.
      id = ViewIds.primaryText;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = ViewIds.priceText;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. rootView and cardView end up as the same object.
      return new MapCardBinding3((MaterialCardView) rootView, cardView, infoCard, mapView,
          titleText, addressText, priceText);
    }
    // The message names only the first missing id; for example, if the map is absent, it names
    // ViewIds.map even if later views are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
