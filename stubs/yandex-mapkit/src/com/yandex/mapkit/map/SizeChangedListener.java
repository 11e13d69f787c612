// Stand-in for Yandex MapKit's com.yandex.mapkit.map.SizeChangedListener (MapKit is not served by the
// registry): told when the map window's size changes.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

public interface SizeChangedListener {
    void onMapWindowSizeChanged(@NonNull MapWindow mapWindow, int newWidth, int newHeight);
}
