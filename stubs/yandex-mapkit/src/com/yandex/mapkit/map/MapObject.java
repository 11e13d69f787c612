// Stand-in for Yandex MapKit's com.yandex.mapkit.map.MapObject (MapKit is not served by the
// registry): the state every object on the map has (visibility, z-index, user data, tap
// listeners); nothing is drawn.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

public abstract class MapObject {
    private BaseMapObjectCollection parent;
    private boolean valid = true;
    private boolean visible = true;
    private float zIndex;
    private Object userData;
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    MapObject(@Nullable BaseMapObjectCollection parent) {
        this.parent = parent;
    }

    /** The collection that holds this object; null once it has been removed. */
    public BaseMapObjectCollection getParent() {
        return parent;
    }

    /** False once the object has been removed from the map. */
    public boolean isValid() {
        return valid;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    @Nullable
    public Object getUserData() {
        return userData;
    }

    public void setUserData(@Nullable Object userData) {
        this.userData = userData;
    }

    public void addTapListener(@NonNull MapObjectTapListener tapListener) {
        if (!tapListeners.contains(tapListener)) {
            tapListeners.add(tapListener);
        }
    }

    public void removeTapListener(@NonNull MapObjectTapListener tapListener) {
        tapListeners.remove(tapListener);
    }

    /** Detaches the object from its collection and makes it invalid. */
    void invalidate() {
        valid = false;
        parent = null;
    }

    /**
     * Offers a tap on this object to its own listeners, then to those of each collection above
     * it, until one handles it.
     */
    boolean dispatchTap(@NonNull Point point) {
        for (MapObject holder = this; holder != null; holder = holder.parent) {
            for (MapObjectTapListener listener : new ArrayList<>(holder.tapListeners)) {
                if (listener.onMapObjectTap(this, point)) {
                    return true;
                }
            }
        }
        return false;
    }
}
