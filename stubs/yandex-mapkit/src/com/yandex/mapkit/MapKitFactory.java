// Stand-in for Yandex MapKit's com.yandex.mapkit.MapKitFactory (MapKit is not served by the
// registry). A plain stand-in: there is no map renderer behind it, nothing is shown.
package com.yandex.mapkit;

import androidx.annotation.NonNull;

public class MapKitFactory {
    private static String apiKey;

    private MapKitFactory() {
    }

    /** Keeps the key for the session; nothing is contacted with it. */
    public static void setApiKey(@NonNull String key) {
        apiKey = key;
    }
}
