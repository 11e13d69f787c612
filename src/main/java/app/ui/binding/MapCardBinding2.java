/*
 * Binds a map card layout rooted at a LinearLayout, holding a card, a map view, a close button, an
 * icon and a label. Only bind is offered, so the caller inflates the layout and passes its root.
 * Each child is looked up in order, and the first missing one is reported by resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import resources.ViewIds;

public final class MapCardBinding2 implements ViewBinding {
  /**
   * Private root exposed through getRoot as a LinearLayout, the type the root is cast to in bind.
   */
  private final LinearLayout rootView;

  public final CardView cardView;

  public final MapView mapView;

  public final ImageButton closeButton;

  public final ImageView iconImage;

  public final TextView labelText;

  private MapCardBinding2(LinearLayout rootView, CardView cardView, MapView mapView,
      ImageButton closeButton, ImageView iconImage, TextView labelText) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.mapView = mapView;
    this.closeButton = closeButton;
    this.iconImage = iconImage;
    this.labelText = labelText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static MapCardBinding2 bind(View rootView) {
    int id;
    // A null result jumps past the constructor to the throw; the mapView lookup, for example, is
    // never reached if cardView is missing.
    missingId: {
      id = ViewIds.cardView;
      CardView cardView = ViewBindings.findChildViewById(rootView, id);
      if (cardView == null) {
        break missingId;
      }

      id = ViewIds.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.closeButton;
      ImageButton closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = ViewIds.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      // The LinearLayout cast happens last, so a root of another type fails with
      // ClassCastException only after all five children were found.
      return new MapCardBinding2((LinearLayout) rootView, cardView, mapView, closeButton, iconImage, labelText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
