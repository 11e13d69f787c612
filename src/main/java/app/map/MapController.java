/*
 * Defines a map surface that the app draws markers, circles, polygons and polylines on, whose
 * camera it moves, and to which it forwards start, stop and destroy events. The nested
 * DefaultArguments holds static helpers that read a bitmask and swap in fixed default values for
 * the flagged arguments before delegating to the controller. Every helper throws
 * UnsupportedOperationException when its trailing marker argument is non-null, before touching the
 * controller.
 */
package app.map;

import android.content.Context;

import java.util.List;

import kotlin.jvm.functions.Function1;

public interface MapController {


    // MARKER

    MapMarker addMarker(GeoPoint geoPoint, Long tag);

    /** A marker without a tag. */
    default MapMarker addMarker(GeoPoint geoPoint) {
        // Same result as DefaultArguments.addMarker with mask bit 2 set.
        return addMarker(geoPoint, null);
    }

    // CIRCLE
    MapCircle addCircle(android.content.Context context, GeoPoint geoPoint, double radius, int color, boolean visible);

    // POLYGON
    void addPolygon(List outerPoints, int color, int strokeColor, float strokeWidth);

    // POLYLINE
    void addPolyline(List points, int color, float strokeWidth);

    // CAMERA
    unnamed.CameraPosition getCameraPosition();
    GeoPoint getTarget();
    float getMinZoom();
    float getMaxZoom();

    /**
     * zoom and azimuth are boxed so callers can pass null, which DefaultArguments.moveCamera does
     * when mask bits 2 and 4 are set.
     */
    void moveCamera(GeoPoint geoPoint, Float zoom, Float azimuth, boolean animate);

    void moveCameraWithBounds(List coordinates, boolean aminate);

    // setup
    void addMapListener(MapEventListener listener);
    void setMapClickListener(Function1 action);
    /**
     * Both values are nullable; DefaultArguments.applyPaddings passes null for horizontal on mask
     * bit 1 and for vertical on bit 2.
     */
    void applyPaddings(Integer horizontal, Integer vertical);

    // LIFECYCLE
    void onStart();
    void onStop();
    void onDestroy();

    // Calls with default argument values; each set bit in mask selects the default for that argument
    abstract class DefaultArguments {
        public static MapCircle addCircle(MapController controller, Context context, GeoPoint geoPoint, double radius, int color, boolean visible, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addCircle");
            }
            // Only bit 0x10 is read here: mask 0x10 draws the circle with visible false whatever
            // was passed, and mask 0 forwards the caller's visible unchanged.
            return controller.addCircle(context, geoPoint, radius, color, (mask & 0x10) != 0 ? false : visible);
        }

        public static MapMarker addMarker(MapController controller, GeoPoint geoPoint, Long tag, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: addMarker");
            }
            // Bit 2 replaces the tag with null, matching the one-argument addMarker.
            return controller.addMarker(geoPoint, (mask & 2) != 0 ? null : tag);
        }

        public static void applyPaddings(MapController controller, Integer horizontal, Integer vertical, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: applyPaddings");
            }
            controller.applyPaddings((mask & 1) != 0 ? null : horizontal, (mask & 2) != 0 ? null : vertical);
        }

        public static void moveCamera(MapController controller, GeoPoint geoPoint, Float zoom, Float azimuth, boolean animate, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveCamera");
            }
            // Example: mask 10 (bits 2 and 8) passes a null zoom, keeps the given azimuth and
            // forces animate to true.
            controller.moveCamera(geoPoint, (mask & 2) != 0 ? null : zoom, (mask & 4) != 0 ? null : azimuth, (mask & 8) != 0 ? true : animate);
        }

        public static void moveCameraWithBounds(MapController controller, List coordinates, boolean animate, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: moveCameraWithBounds");
            }
            // Bit 2 forces animate to true; any mask without it forwards the caller's value.
            controller.moveCameraWithBounds(coordinates, (mask & 2) != 0 ? true : animate);
        }
    }

}
