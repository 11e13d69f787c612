// Stand-in for Yandex MapKit's com.yandex.mapkit.Animation (MapKit is not served by the registry):
// how a camera move is animated.
package com.yandex.mapkit;

import androidx.annotation.NonNull;

public class Animation {
    public enum Type {
        SMOOTH,
        LINEAR
    }

    private final Type type;
    private final float duration;

    /** {@code duration} is in seconds. */
    public Animation(@NonNull Type type, float duration) {
        this.type = type;
        this.duration = duration;
    }

    @NonNull
    public Type getType() {
        return type;
    }

    public float getDuration() {
        return duration;
    }
}
