// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.Polyline (MapKit is not served by the
// registry): a line through points in order.
package com.yandex.mapkit.geometry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polyline {
    private final List<Point> points;

    public Polyline(@NonNull List<Point> points) {
        this.points = Collections.unmodifiableList(new ArrayList<>(points));
    }

    @NonNull
    public List<Point> getPoints() {
        return points;
    }
}
