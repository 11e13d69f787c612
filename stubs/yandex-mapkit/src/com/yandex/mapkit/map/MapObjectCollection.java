// Stand-in for Yandex MapKit's com.yandex.mapkit.map.MapObjectCollection (MapKit is not served by the
// registry): adds placemarks, circles, polylines and polygons to the map.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.geometry.Circle;
import com.yandex.mapkit.geometry.Polyline;

public class MapObjectCollection extends BaseMapObjectCollection {

    MapObjectCollection(@Nullable BaseMapObjectCollection parent) {
        super(parent);
    }

    /** A new placemark without point or icon; set its geometry before use. */
    @NonNull
    public PlacemarkMapObject addPlacemark() {
        return add(new PlacemarkMapObject(this));
    }

    @NonNull
    public CircleMapObject addCircle(@NonNull Circle circle) {
        return add(new CircleMapObject(this, circle));
    }

    @NonNull
    public PolylineMapObject addPolyline(@NonNull Polyline polyline) {
        return add(new PolylineMapObject(this, polyline));
    }
}
