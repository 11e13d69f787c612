// Stand-in for Yandex MapKit's com.yandex.mapkit.map.CameraPosition (MapKit is not served by the
// registry): where the camera looks, how close, turned and tilted.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;

public class CameraPosition {
    private final Point target;
    private final float zoom;
    private final float azimuth;
    private final float tilt;

    /**
     * {@code zoom} 0 shows the whole world in one 256-pixel tile; {@code azimuth} is the angle in
     * degrees between north and the direction shown as up; {@code tilt} 0 looks straight down.
     */
    public CameraPosition(@NonNull Point target, float zoom, float azimuth, float tilt) {
        this.target = target;
        this.zoom = zoom;
        this.azimuth = azimuth;
        this.tilt = tilt;
    }

    @NonNull
    public Point getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }

    public float getAzimuth() {
        return azimuth;
    }

    public float getTilt() {
        return tilt;
    }
}
