// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.Geometry (MapKit is not served by the
// registry): one geometry of any kind; only the bounding-box kind is made here.
package com.yandex.mapkit.geometry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Geometry {
    private final BoundingBox boundingBox;

    private Geometry(BoundingBox boundingBox) {
        this.boundingBox = boundingBox;
    }

    @NonNull
    public static Geometry fromBoundingBox(@NonNull BoundingBox boundingBox) {
        return new Geometry(boundingBox);
    }

    /** The box, when this geometry is one; else null. */
    @Nullable
    public BoundingBox getBoundingBox() {
        return boundingBox;
    }
}
