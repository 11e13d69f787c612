// Stand-in for Yandex MapKit's com.yandex.mapkit.map.Map (MapKit is not served by the registry):
// keeps the camera position, the map objects, the gesture switches and the listeners, and tells the
// listeners of changes. Camera moves take effect at once (an animation is not played out; an
// animated move finishes on the main looper's next turn), and nothing is drawn.
package com.yandex.mapkit.map;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Geometry;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class Map {
    private static final float MIN_ZOOM = 0f;
    private static final float MAX_ZOOM = 21f;
    private static final double TILE_SIZE = 256.0;

    /** Told whether a camera move completed (true) or was cancelled by a later one (false). */
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final MapWindow window;
    private final MapObjectCollection mapObjects = new MapObjectCollection(null);
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private final List<InputListener> inputListeners = new ArrayList<>();
    private final long createdAt = SystemClock.uptimeMillis();
    private CameraPosition cameraPosition = new CameraPosition(new Point(0.0, 0.0), MIN_ZOOM, 0f, 0f);
    private MapLoadedListener mapLoadedListener;
    private boolean loaded;
    private boolean scrollGesturesEnabled = true;
    private boolean zoomGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean tiltGesturesEnabled = true;

    Map(@NonNull MapWindow window) {
        this.window = window;
    }

    @NonNull
    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    /** Moves the camera at once; zoom is kept within [getMinZoom, getMaxZoom]. */
    public void move(@NonNull CameraPosition cameraPosition) {
        setCamera(cameraPosition, CameraUpdateReason.APPLICATION, true);
    }

    /**
     * Moves the camera; the stand-in does not play the animation out: the camera is at the new
     * position at once, and the move finishes (the listeners are told so, then the callback) on the
     * main looper's next turn, after the caller has gone on, as an animated move does. A later move
     * cancels it.
     */
    public void move(
            @NonNull CameraPosition cameraPosition,
            @NonNull Animation animation,
            @Nullable CameraCallback cameraCallback) {
        setCamera(cameraPosition, CameraUpdateReason.APPLICATION, false);
        CameraPosition moved = this.cameraPosition;
        new Handler(Looper.getMainLooper()).post(() -> {
            boolean completed = this.cameraPosition == moved;
            if (completed) {
                setCamera(moved, CameraUpdateReason.APPLICATION, true);
            }
            if (cameraCallback != null) {
                cameraCallback.onMoveFinished(completed);
            }
        });
    }

    /**
     * The camera position that fits {@code geometry}'s bounding box into the focus rectangle (or
     * the whole window), looking north and straight down. The projection is the spherical
     * Mercator of 256-pixel tiles.
     */
    @NonNull
    public CameraPosition cameraPosition(@NonNull Geometry geometry) {
        BoundingBox box = geometry.getBoundingBox();
        if (box == null) {
            throw new IllegalArgumentException("Only bounding-box geometries are supported");
        }
        double west = MapWindow.mercatorX(box.getSouthWest().getLongitude());
        double east = MapWindow.mercatorX(box.getNorthEast().getLongitude());
        if (east < west) {
            // The box crosses the antimeridian.
            east += 1.0;
        }
        double north = MapWindow.mercatorY(box.getNorthEast().getLatitude());
        double south = MapWindow.mercatorY(box.getSouthWest().getLatitude());
        Point center = MapWindow.fromMercator((west + east) / 2.0, (north + south) / 2.0);

        ScreenRect area = window.focusArea();
        double areaWidth = area.getBottomRight().getX() - area.getTopLeft().getX();
        double areaHeight = area.getBottomRight().getY() - area.getTopLeft().getY();
        double spanX = (east - west) * TILE_SIZE;
        double spanY = Math.abs(south - north) * TILE_SIZE;
        float zoom;
        if (areaWidth <= 0 || areaHeight <= 0) {
            // Before layout the window has no size to fit into; the zoom is kept.
            zoom = cameraPosition.getZoom();
        } else {
            double scale = Double.POSITIVE_INFINITY;
            if (spanX > 0) {
                scale = Math.min(scale, areaWidth / spanX);
            }
            if (spanY > 0) {
                scale = Math.min(scale, areaHeight / spanY);
            }
            zoom = (float) (Math.log(scale) / Math.log(2.0));
        }
        return new CameraPosition(center, clampZoom(zoom), 0f, 0f);
    }

    public float getMinZoom() {
        return MIN_ZOOM;
    }

    public float getMaxZoom() {
        return MAX_ZOOM;
    }

    /** The map's top collection of objects. */
    @NonNull
    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public void addCameraListener(@NonNull CameraListener cameraListener) {
        if (!cameraListeners.contains(cameraListener)) {
            cameraListeners.add(cameraListener);
        }
    }

    public void removeCameraListener(@NonNull CameraListener cameraListener) {
        cameraListeners.remove(cameraListener);
    }

    public void addInputListener(@NonNull InputListener inputListener) {
        if (!inputListeners.contains(inputListener)) {
            inputListeners.add(inputListener);
        }
    }

    public void removeInputListener(@NonNull InputListener inputListener) {
        inputListeners.remove(inputListener);
    }

    /** Told once when the map has loaded; a listener set after that is not called. */
    public void setMapLoadedListener(@Nullable MapLoadedListener mapLoadedListener) {
        this.mapLoadedListener = mapLoadedListener;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGesturesEnabled;
    }

    public void setScrollGesturesEnabled(boolean enabled) {
        scrollGesturesEnabled = enabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGesturesEnabled;
    }

    public void setRotateGesturesEnabled(boolean enabled) {
        rotateGesturesEnabled = enabled;
    }

    public boolean isTiltGesturesEnabled() {
        return tiltGesturesEnabled;
    }

    public void setTiltGesturesEnabled(boolean enabled) {
        tiltGesturesEnabled = enabled;
    }

    /** Sets the camera and tells the camera listeners. */
    void setCamera(@NonNull CameraPosition position, @NonNull CameraUpdateReason reason, boolean finished) {
        float azimuth = position.getAzimuth() % 360f;
        if (azimuth < 0f) {
            azimuth += 360f;
        }
        cameraPosition = new CameraPosition(
                position.getTarget(), clampZoom(position.getZoom()), azimuth, position.getTilt());
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, cameraPosition, reason, finished);
        }
    }

    /** A tap that no map object took. */
    void tap(@NonNull Point point) {
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            listener.onMapTap(this, point);
        }
    }

    void longTap(@NonNull Point point) {
        for (InputListener listener : new ArrayList<>(inputListeners)) {
            listener.onMapLongTap(this, point);
        }
    }

    /** The map view is up; with no tiles to fetch, the map has loaded. Runs once. */
    void onLoaded() {
        if (loaded) {
            return;
        }
        loaded = true;
        if (mapLoadedListener != null) {
            mapLoadedListener.onMapLoaded(new MapLoadedStatistics(SystemClock.uptimeMillis() - createdAt));
        }
    }

    private static float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) {
            return MIN_ZOOM;
        }
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }
}
