// Stand-in for Yandex MapKit's com.yandex.mapkit.map.MapObjectTapListener (MapKit is not served by
// the registry): taps on a map object or on an object of a collection.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;

public interface MapObjectTapListener {
    /** Returns true when the tap is handled; otherwise it goes on to the parent collection's listeners. */
    boolean onMapObjectTap(@NonNull MapObject mapObject, @NonNull Point point);
}
