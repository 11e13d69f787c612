// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.LinearRing (MapKit is not served by the
// registry): a closed ring of points, the outline of a polygon.
package com.yandex.mapkit.geometry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LinearRing {
    private final List<Point> points;

    public LinearRing(@NonNull List<Point> points) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    @NonNull
    public List<Point> getPoints() {
        return points;
    }
}
