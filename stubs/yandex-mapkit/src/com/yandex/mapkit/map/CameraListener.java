// Stand-in for Yandex MapKit's com.yandex.mapkit.map.CameraListener (MapKit is not served by the
// registry): told of every camera change.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

public interface CameraListener {
    /** {@code finished} is true on the last change of a movement. */
    void onCameraPositionChanged(
            @NonNull Map map,
            @NonNull CameraPosition cameraPosition,
            @NonNull CameraUpdateReason cameraUpdateReason,
            boolean finished);
}
