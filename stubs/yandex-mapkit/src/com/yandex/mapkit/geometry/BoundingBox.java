// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.BoundingBox (MapKit is not served by the
// registry): a latitude/longitude box given by its south-west and north-east corners.
package com.yandex.mapkit.geometry;

import androidx.annotation.NonNull;

public class BoundingBox {
    private final Point southWest;
    private final Point northEast;

    public BoundingBox(@NonNull Point southWest, @NonNull Point northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    @NonNull
    public Point getSouthWest() {
        return southWest;
    }

    @NonNull
    public Point getNorthEast() {
        return northEast;
    }
}
