// Stand-in for Yandex MapKit's com.yandex.mapkit.map.MapLoadedStatistics (MapKit is not served by the
// registry): how long the map took to load.
package com.yandex.mapkit.map;

public class MapLoadedStatistics {
    private final long fullyLoaded;

    MapLoadedStatistics(long fullyLoaded) {
        this.fullyLoaded = fullyLoaded;
    }

    /** Milliseconds from the map's creation until it had loaded. */
    public long getFullyLoaded() {
        return fullyLoaded;
    }
}
