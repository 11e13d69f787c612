// Stand-in for Yandex MapKit's com.yandex.mapkit.ScreenPoint (MapKit is not served by the
// registry): a point on the screen in pixels.
package com.yandex.mapkit;

public class ScreenPoint {
    private final float x;
    private final float y;

    public ScreenPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
