// Stand-in for Yandex MapKit's com.yandex.mapkit.map.CameraUpdateReason (MapKit is not served by the
// registry): whether the user or the app moved the camera.
package com.yandex.mapkit.map;

public enum CameraUpdateReason {
    GESTURES,
    APPLICATION
}
