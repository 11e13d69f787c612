/*
 * Static converters from Android Point and MapKit ScreenPoint to FloatPoint, each returning null
 * for null input.
 */
package app.map;

import android.graphics.Point;

import com.yandex.mapkit.ScreenPoint;

public abstract class PointConverter {

    public static final FloatPoint toFloatPoint(android.graphics.Point point) {
        // int coordinates widen to float exactly for magnitudes up to 16777216.
        return point != null ? new FloatPoint(point.x, point.y) : null;
    }

    public static final FloatPoint screenToFloatPoint(ScreenPoint point) {
        return point != null ? new FloatPoint(
                point.getX(),
                point.getY()) : null;
    }

}
