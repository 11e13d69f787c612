// Stand-in for Yandex MapKit's com.yandex.mapkit.user_location.UserLocationLayer (MapKit is not served
// by the registry): the layer that shows the device's own position; only its visibility is kept.
package com.yandex.mapkit.user_location;

public interface UserLocationLayer {
    boolean isVisible();

    void setVisible(boolean on);
}
