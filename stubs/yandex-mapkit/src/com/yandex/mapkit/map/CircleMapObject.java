// Stand-in for Yandex MapKit's com.yandex.mapkit.map.CircleMapObject (MapKit is not served by the
// registry): a circle on the map with its outline and fill colours.
package com.yandex.mapkit.map;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Circle;

public class CircleMapObject extends MapObject {
    private Circle geometry;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 1f;
    private int fillColor = Color.TRANSPARENT;

    CircleMapObject(@NonNull BaseMapObjectCollection parent, @NonNull Circle geometry) {
        super(parent);
        this.geometry = geometry;
    }

    @NonNull
    public Circle getGeometry() {
        return geometry;
    }

    public void setGeometry(@NonNull Circle geometry) {
        this.geometry = geometry;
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

    public int getFillColor() {
        return fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }
}
