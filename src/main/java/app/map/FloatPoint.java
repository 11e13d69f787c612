/*
 * Immutable pair of float x and y values, which PointConverter builds from Android and MapKit
 * screen points.
 */
package app.map;

public final class FloatPoint {

    private final float x;
    private final float y;

    public FloatPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public final float getX() {
        return x;
    }

    public final float getY() {
        return y;
    }

}
