// Stand-in for Yandex MapKit's com.yandex.mapkit.map.PolylineMapObject (MapKit is not served by the
// registry): a line on the map with its colour and width.
package com.yandex.mapkit.map;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Polyline;

public class PolylineMapObject extends MapObject {
    private Polyline geometry;
    private int strokeColor = Color.BLACK;
    private float strokeWidth = 5f;

    PolylineMapObject(@NonNull BaseMapObjectCollection parent, @NonNull Polyline geometry) {
        super(parent);
        this.geometry = geometry;
    }

    @NonNull
    public Polyline getGeometry() {
        return geometry;
    }

    public void setGeometry(@NonNull Polyline geometry) {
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
}
