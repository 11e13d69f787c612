// Stand-in for Yandex MapKit's com.yandex.mapkit.mapview.MapView (MapKit is not served by the
// registry): a plain view that holds the map's window; nothing is drawn in it.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.yandex.mapkit.map.MapWindow;

public class MapView extends FrameLayout {
    private final MapWindow mapWindow;
    private boolean started;

    public MapView(@NonNull Context context) {
        super(context);
        mapWindow = new MapWindow(this);
    }

    @NonNull
    public MapWindow getMapWindow() {
        return mapWindow;
    }

    /** The screen holding the view came to the foreground. */
    public void onStart() {
        started = true;
    }

    /** The screen holding the view left the foreground. */
    public void onStop() {
        started = false;
    }
}
