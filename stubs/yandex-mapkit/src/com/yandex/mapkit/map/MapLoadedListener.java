// Stand-in for Yandex MapKit's com.yandex.mapkit.map.MapLoadedListener (MapKit is not served by the
// registry): told once when the map has loaded.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

public interface MapLoadedListener {
    void onMapLoaded(@NonNull MapLoadedStatistics statistics);
}
