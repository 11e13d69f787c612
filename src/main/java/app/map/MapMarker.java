/*
 * Handle to a placed map marker for tagging, layering, moving, setting its bitmap icon and anchor,
 * reading its location and anchor, and removal.
 */
package app.map;

import android.graphics.Bitmap;

import kotlin.Pair;

public interface MapMarker {
    public void setTag(long tag);
    public void setZIndex(float zIndex);
    public void setPosition(GeoPoint point);
    public void setImage(android.graphics.Bitmap bitmap, Pair iconAnchor);
    public void remove();
    public GeoPoint getLocation();
    public FloatPoint getAnchor();

    // Calls with default argument values; each set bit in mask selects the default for that argument
    abstract class DefaultArguments {
        public static void setImage(MapMarker mapMarker, Bitmap bitmap, Pair iconAnchor, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: setImage");
            }
            // Mask bit 2 replaces iconAnchor with null; without that bit the caller's pair is
            // forwarded, and a non-null marker throws before the marker is touched.
            mapMarker.setImage(bitmap, (mask & 2) != 0 ? null : iconAnchor);
        }
    }
}
