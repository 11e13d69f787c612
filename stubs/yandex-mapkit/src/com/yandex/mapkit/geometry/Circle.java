// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.Circle (MapKit is not served by the
// registry): a circle around a point, its radius in metres.
package com.yandex.mapkit.geometry;

import androidx.annotation.NonNull;

public class Circle {
    private final Point center;
    private final float radius;

    public Circle(@NonNull Point center, float radius) {
        this.center = center;
        this.radius = radius;
    }

    @NonNull
    public Point getCenter() {
        return center;
    }

    public float getRadius() {
        return radius;
    }
}
