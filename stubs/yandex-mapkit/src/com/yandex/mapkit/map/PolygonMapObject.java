// Stand-in for Yandex MapKit's com.yandex.mapkit.map.PolygonMapObject (MapKit is not served by the
// registry): a filled area on the map with its outline.
package com.yandex.mapkit.map;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Polygon;

public class PolygonMapObject extends MapObject {
    private Polygon geometry;
    private int fillColor = Color.TRANSPARENT;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 1f;

    PolygonMapObject(@NonNull BaseMapObjectCollection parent, @NonNull Polygon geometry) {
        super(parent);
        this.geometry = geometry;
    }

    @NonNull
    public Polygon getGeometry() {
        return geometry;
    }

    public void setGeometry(@NonNull Polygon geometry) {
        this.geometry = geometry;
    }

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public int getStrokeColor() {
        return strokeColor;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    /** In pixels. */
    public float getStrokeWidth() {
        return strokeWidth;
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
    }
}
