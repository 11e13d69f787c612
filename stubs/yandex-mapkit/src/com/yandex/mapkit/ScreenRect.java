// Stand-in for Yandex MapKit's com.yandex.mapkit.ScreenRect (MapKit is not served by the
// registry): a rectangle on the screen in pixels.
package com.yandex.mapkit;

import androidx.annotation.NonNull;

public class ScreenRect {
    private final ScreenPoint topLeft;
    private final ScreenPoint bottomRight;

    public ScreenRect(@NonNull ScreenPoint topLeft, @NonNull ScreenPoint bottomRight) {
        this.topLeft = topLeft;
        this.bottomRight = bottomRight;
    }

    @NonNull
    public ScreenPoint getTopLeft() {
        return topLeft;
    }

    @NonNull
    public ScreenPoint getBottomRight() {
        return bottomRight;
    }
}
