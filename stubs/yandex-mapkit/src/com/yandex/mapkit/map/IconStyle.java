// Stand-in for Yandex MapKit's com.yandex.mapkit.map.IconStyle (MapKit is not served by the
// registry): how a placemark's icon sits on its point; only the anchor is kept.
package com.yandex.mapkit.map;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class IconStyle {
    private PointF anchor;

    public IconStyle() {
    }

    /** The fractions (x, y) of the icon that sit on the point; null means its centre. */
    @Nullable
    public PointF getAnchor() {
        return anchor;
    }

    public IconStyle setAnchor(@Nullable PointF anchor) {
        this.anchor = anchor;
        return this;
    }
}
