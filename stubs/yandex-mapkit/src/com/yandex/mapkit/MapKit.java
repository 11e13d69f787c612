// Stand-in for Yandex MapKit's com.yandex.mapkit.MapKit (MapKit is not served by the registry):
// the library instance that follows the app's foreground state and creates the user location layer.
package com.yandex.mapkit;

import androidx.annotation.NonNull;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

public class MapKit {
    private final String apiKey;
    /** How many visible screens have started MapKit and not yet stopped it. */
    private int startedCount;

    MapKit(String apiKey) {
        this.apiKey = apiKey;
    }

    /** A screen with a map came to the foreground. */
    public void onStart() {
        startedCount++;
    }

    /** A screen with a map left the foreground; never goes below zero. */
    public void onStop() {
        if (startedCount > 0) {
            startedCount--;
        }
    }

    /** A layer that shows the device's own position on the map of {@code mapWindow}; hidden until made visible. */
    @NonNull
    public UserLocationLayer createUserLocationLayer(@NonNull MapWindow mapWindow) {
        return new UserLocationLayer() {
            private boolean visible;

            @Override
            public boolean isVisible() {
                return visible;
            }

            @Override
            public void setVisible(boolean on) {
                visible = on;
            }
        };
    }
}
