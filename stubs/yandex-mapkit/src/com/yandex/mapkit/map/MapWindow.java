// Stand-in for Yandex MapKit's com.yandex.mapkit.map.MapWindow (MapKit is not served by the
// registry): the map's window in its view. Converts between world and screen points with the
// spherical Mercator projection of 256-pixel tiles around the camera (azimuth turns the picture,
// tilt is not modelled), keeps the focus rectangle, and turns touches on the view into the map's
// events: a tap goes to the topmost placemark under it (by its icon's bounds) or else to the input
// listeners, a press held for the long-press time is a long tap, and a drag scrolls the camera.
// Nothing is drawn.
package com.yandex.mapkit.map;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.ScreenPoint;
import com.yandex.mapkit.ScreenRect;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public class MapWindow {
    private static final double TILE_SIZE = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;
    /** Half the side of the square that stands for a placemark without an icon, in pixels. */
    private static final float BARE_PLACEMARK_HALF_SIZE = 24f;

    private final View view;
    private final Map map;
    private final List<SizeChangedListener> sizeChangedListeners = new ArrayList<>();
    private ScreenRect focusRect;
    private boolean loadPosted;

    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private long downTime;
    private boolean dragging;

    /** Not part of the MapKit API: the stand-in's MapView makes its window with this. */
    public MapWindow(@NonNull View view) {
        this.view = view;
        this.map = new Map(this);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(@NonNull View v) {
                if (!loadPosted) {
                    loadPosted = true;
                    v.post(map::onLoaded);
                }
            }

            @Override
            public void onViewDetachedFromWindow(@NonNull View v) {
            }
        });
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            int width = right - left;
            int height = bottom - top;
            if (width != oldRight - oldLeft || height != oldBottom - oldTop) {
                for (SizeChangedListener listener : new ArrayList<>(sizeChangedListeners)) {
                    listener.onMapWindowSizeChanged(this, width, height);
                }
            }
        });
        view.setOnTouchListener(this::onTouch);
    }

    @NonNull
    public Map getMap() {
        return map;
    }

    /** Window width in physical pixels. */
    public int width() {
        return view.getWidth();
    }

    /** Window height in physical pixels. */
    public int height() {
        return view.getHeight();
    }

    /** Where {@code worldPoint} is on the screen; null never happens here, as the camera is not tilted. */
    @Nullable
    public ScreenPoint worldToScreen(@NonNull Point worldPoint) {
        CameraPosition camera = map.getCameraPosition();
        double scale = TILE_SIZE * Math.pow(2.0, camera.getZoom());
        double dx = mercatorX(worldPoint.getLongitude()) - mercatorX(camera.getTarget().getLongitude());
        // The nearer copy of the world is the one shown.
        dx -= Math.rint(dx);
        dx *= scale;
        double dy = (mercatorY(worldPoint.getLatitude()) - mercatorY(camera.getTarget().getLatitude())) * scale;
        double azimuth = Math.toRadians(camera.getAzimuth());
        double sx = dx * Math.cos(azimuth) + dy * Math.sin(azimuth);
        double sy = -dx * Math.sin(azimuth) + dy * Math.cos(azimuth);
        ScreenPoint focus = focusPoint();
        return new ScreenPoint((float) (focus.getX() + sx), (float) (focus.getY() + sy));
    }

    /** The world point shown at {@code screenPoint}. */
    @Nullable
    public Point screenToWorld(@NonNull ScreenPoint screenPoint) {
        CameraPosition camera = map.getCameraPosition();
        double scale = TILE_SIZE * Math.pow(2.0, camera.getZoom());
        ScreenPoint focus = focusPoint();
        double sx = screenPoint.getX() - focus.getX();
        double sy = screenPoint.getY() - focus.getY();
        double azimuth = Math.toRadians(camera.getAzimuth());
        double dx = sx * Math.cos(azimuth) - sy * Math.sin(azimuth);
        double dy = sx * Math.sin(azimuth) + sy * Math.cos(azimuth);
        return fromMercator(
                mercatorX(camera.getTarget().getLongitude()) + dx / scale,
                mercatorY(camera.getTarget().getLatitude()) + dy / scale);
    }

    /**
     * The part of the window the camera works with: its target is shown at the rectangle's
     * centre, and fitting a box fits it into the rectangle. Null means the whole window.
     */
    @Nullable
    public ScreenRect getFocusRect() {
        return focusRect;
    }

    public void setFocusRect(@Nullable ScreenRect focusRect) {
        this.focusRect = focusRect;
    }

    public void addSizeChangedListener(@NonNull SizeChangedListener sizeChangedListener) {
        if (!sizeChangedListeners.contains(sizeChangedListener)) {
            sizeChangedListeners.add(sizeChangedListener);
        }
    }

    public void removeSizeChangedListener(@NonNull SizeChangedListener sizeChangedListener) {
        sizeChangedListeners.remove(sizeChangedListener);
    }

    /** The focus rectangle, or the whole window when none is set. */
    @NonNull
    ScreenRect focusArea() {
        if (focusRect != null) {
            return focusRect;
        }
        return new ScreenRect(new ScreenPoint(0f, 0f), new ScreenPoint(width(), height()));
    }

    private ScreenPoint focusPoint() {
        ScreenRect area = focusArea();
        return new ScreenPoint(
                (area.getTopLeft().getX() + area.getBottomRight().getX()) / 2f,
                (area.getTopLeft().getY() + area.getBottomRight().getY()) / 2f);
    }

    @SuppressLint("ClickableViewAccessibility")
    private boolean onTouch(View v, MotionEvent event) {
        // A view that is not clickable leaves its touches to the views below it.
        if (!v.isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                downTime = event.getEventTime();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                int slop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                if (!dragging && map.isScrollGesturesEnabled()
                        && Math.hypot(event.getX() - downX, event.getY() - downY) > slop) {
                    dragging = true;
                }
                if (dragging) {
                    scrollBy(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    scrollBy(event.getX() - lastX, event.getY() - lastY, true);
                    dragging = false;
                } else {
                    ScreenPoint screenPoint = new ScreenPoint(event.getX(), event.getY());
                    Point worldPoint = screenToWorld(screenPoint);
                    if (event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout()) {
                        map.longTap(worldPoint);
                    } else if (!tapPlacemark(screenPoint, worldPoint)) {
                        map.tap(worldPoint);
                    }
                    v.performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    scrollBy(0f, 0f, true);
                    dragging = false;
                }
                return true;
            default:
                return false;
        }
    }

    /** Moves the camera so that the world follows the finger by (dx, dy) pixels. */
    private void scrollBy(float dx, float dy, boolean finished) {
        CameraPosition camera = map.getCameraPosition();
        ScreenPoint focus = focusPoint();
        Point target = screenToWorld(new ScreenPoint(focus.getX() - dx, focus.getY() - dy));
        map.setCamera(
                new CameraPosition(target, camera.getZoom(), camera.getAzimuth(), camera.getTilt()),
                CameraUpdateReason.GESTURES,
                finished);
    }

    /** Offers the tap to the visible placemarks under it, topmost first; true when one took it. */
    private boolean tapPlacemark(ScreenPoint screenPoint, Point worldPoint) {
        List<PlacemarkMapObject> placemarks = new ArrayList<>();
        collectVisiblePlacemarks(map.getMapObjects(), placemarks);
        // Later objects lie above earlier ones of the same z-index.
        for (int i = placemarks.size() - 1; i >= 0; i--) {
            int top = i;
            for (int j = i - 1; j >= 0; j--) {
                if (placemarks.get(j).getZIndex() > placemarks.get(top).getZIndex()) {
                    top = j;
                }
            }
            PlacemarkMapObject placemark = placemarks.remove(top);
            if (isUnder(placemark, screenPoint) && placemark.dispatchTap(worldPoint)) {
                return true;
            }
        }
        return false;
    }

    private boolean isUnder(PlacemarkMapObject placemark, ScreenPoint screenPoint) {
        ScreenPoint position = worldToScreen(placemark.getGeometry());
        if (position == null) {
            return false;
        }
        float width = 2 * BARE_PLACEMARK_HALF_SIZE;
        float height = 2 * BARE_PLACEMARK_HALF_SIZE;
        if (placemark.icon() != null) {
            Bitmap image = placemark.icon().getImage();
            width = image.getWidth();
            height = image.getHeight();
        }
        PointF anchor = placemark.iconStyle().getAnchor();
        float anchorX = anchor != null ? anchor.x : 0.5f;
        float anchorY = anchor != null ? anchor.y : 0.5f;
        float left = position.getX() - anchorX * width;
        float top = position.getY() - anchorY * height;
        return screenPoint.getX() >= left && screenPoint.getX() <= left + width
                && screenPoint.getY() >= top && screenPoint.getY() <= top + height;
    }

    private static void collectVisiblePlacemarks(BaseMapObjectCollection collection, List<PlacemarkMapObject> out) {
        for (MapObject child : collection.children()) {
            if (!child.isVisible()) {
                continue;
            }
            if (child instanceof PlacemarkMapObject) {
                out.add((PlacemarkMapObject) child);
            } else if (child instanceof BaseMapObjectCollection) {
                collectVisiblePlacemarks((BaseMapObjectCollection) child, out);
            }
        }
    }

    /** Longitude as a fraction of the world's width, 0 at 180° west. */
    static double mercatorX(double longitude) {
        return (longitude + 180.0) / 360.0;
    }

    /** Latitude as a fraction of the world's height, 0 at the north edge. */
    static double mercatorY(double latitude) {
        double clamped = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double radians = Math.toRadians(clamped);
        return 0.5 - Math.log(Math.tan(Math.PI / 4.0 + radians / 2.0)) / (2.0 * Math.PI);
    }

    static Point fromMercator(double x, double y) {
        double wrapped = x - Math.floor(x);
        double longitude = wrapped * 360.0 - 180.0;
        double clampedY = Math.max(0.0, Math.min(1.0, y));
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * clampedY))));
        return new Point(latitude, longitude);
    }
}
