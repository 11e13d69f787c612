// Stand-in for Yandex MapKit's com.yandex.mapkit.map.InputListener (MapKit is not served by the
// registry): taps and long taps on the map that no map object took.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;

public interface InputListener {
    void onMapTap(@NonNull Map map, @NonNull Point point);

    void onMapLongTap(@NonNull Map map, @NonNull Point point);
}
