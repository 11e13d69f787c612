/*
 * Handle for restyling, locating and removing a circle already drawn on a map.
 */
package app.map;

public interface MapCircle {
    void setStrokeColor(int color);
    void setStrokeWidth(float width);
    GeoPoint getCenter();
    void remove();
}
