// Stand-in for Yandex MapKit's com.yandex.mapkit.MapKitFactory (MapKit is not served by the
// registry). A plain stand-in: there is no map renderer behind it, nothing is shown.
package com.yandex.mapkit;

import android.content.Context;

import androidx.annotation.NonNull;

public class MapKitFactory {
    private static String apiKey;
    private static MapKit instance;

    private MapKitFactory() {
    }

    /** Keeps the key for the session; nothing is contacted with it. */
    public static void setApiKey(@NonNull String key) {
        apiKey = key;
    }

    /**
     * Creates the MapKit instance on the first call; later calls keep it. The key must have been
     * set with {@link #setApiKey} before.
     */
    public static void initialize(@NonNull Context context) {
        if (instance != null) {
            return;
        }
        if (apiKey == null) {
            throw new IllegalStateException("MapKitFactory.setApiKey must be called before initialize");
        }
        instance = new MapKit(apiKey);
    }

    /** The MapKit instance; {@link #initialize} must have been called. */
    @NonNull
    public static MapKit getInstance() {
        if (instance == null) {
            throw new IllegalStateException("MapKitFactory.initialize must be called before getInstance");
        }
        return instance;
    }
}
