// Stand-in for Yandex MapKit's com.yandex.mapkit.map.BaseMapObjectCollection (MapKit is not served by
// the registry): a collection of map objects that can remove them.
package com.yandex.mapkit.map;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseMapObjectCollection extends MapObject {
    private final List<MapObject> children = new ArrayList<>();

    BaseMapObjectCollection(@Nullable BaseMapObjectCollection parent) {
        super(parent);
    }

    /** Removes {@code mapObject}, which must be a direct child of this collection. */
    public void remove(@NonNull MapObject mapObject) {
        if (!children.remove(mapObject)) {
            throw new IllegalArgumentException("The object is not in this collection");
        }
        mapObject.invalidate();
    }

    /** Removes every object of this collection. */
    public void clear() {
        for (MapObject child : children) {
            child.invalidate();
        }
        children.clear();
    }

    <T extends MapObject> T add(T child) {
        children.add(child);
        return child;
    }

    /** The objects in the order they were added. */
    List<MapObject> children() {
        return Collections.unmodifiableList(children);
    }
}
