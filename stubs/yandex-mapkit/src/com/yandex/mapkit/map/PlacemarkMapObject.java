// Stand-in for Yandex MapKit's com.yandex.mapkit.map.PlacemarkMapObject (MapKit is not served by the
// registry): a point on the map with an icon; the icon is kept, not drawn.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;

import com.yandex.mapkit.geometry.Point;
import com.yandex.runtime.image.ImageProvider;

public class PlacemarkMapObject extends MapObject {
    private Point geometry = new Point(0.0, 0.0);
    private ImageProvider icon;
    private IconStyle iconStyle = new IconStyle();

    PlacemarkMapObject(@NonNull BaseMapObjectCollection parent) {
        super(parent);
    }

    @NonNull
    public Point getGeometry() {
        return geometry;
    }

    public void setGeometry(@NonNull Point geometry) {
        this.geometry = geometry;
    }

    public void setIcon(@NonNull ImageProvider image) {
        this.icon = image;
    }

    public void setIcon(@NonNull ImageProvider image, @NonNull IconStyle style) {
        this.icon = image;
        this.iconStyle = style;
    }

    public void setIconStyle(@NonNull IconStyle style) {
        this.iconStyle = style;
    }

    ImageProvider icon() {
        return icon;
    }

    IconStyle iconStyle() {
        return iconStyle;
    }
}
