// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.Polygon (MapKit is not served by the
// registry): an outer ring with optional holes.
package com.yandex.mapkit.geometry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Polygon {
    private final LinearRing outerRing;
    private final List<LinearRing> innerRings;

    public Polygon(@NonNull LinearRing outerRing, @NonNull List<LinearRing> innerRings) {
        this.outerRing = outerRing;
        this.innerRings = Collections.unmodifiableList(new ArrayList<>(innerRings));
    }

    @NonNull
    public LinearRing getOuterRing() {
        return outerRing;
    }

    @NonNull
    public List<LinearRing> getInnerRings() {
        return innerRings;
    }
}
