// Stand-in for Yandex MapKit's com.yandex.mapkit.geometry.Point (MapKit is not served by the
// registry): a point on the earth in degrees.
package com.yandex.mapkit.geometry;

public class Point {
    private final double latitude;
    private final double longitude;

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
