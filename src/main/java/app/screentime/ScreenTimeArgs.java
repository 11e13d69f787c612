/*
 * Carries the single userId argument of a navigation destination; fromBundle parses it from a
 * Bundle into a private map. A missing userId key throws IllegalArgumentException, so every
 * instance built holds a Long that getUserId can unbox.
 */
package app.screentime;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ScreenTimeArgs implements NavArgs {
    private final HashMap arguments = new HashMap();

    private ScreenTimeArgs() {
    }

    @NonNull
    public static ScreenTimeArgs fromBundle(@NonNull Bundle bundle) {
        ScreenTimeArgs __result = new ScreenTimeArgs();
        bundle.setClassLoader(ScreenTimeArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            long userId;
            // Bundle.getLong returns 0 when the key maps to a value that is not a long.
            userId = bundle.getLong("userId");
            __result.arguments.put("userId", userId);
        } else {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public long getUserId() {
        return (Long) arguments.get("userId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ScreenTimeArgs that = (ScreenTimeArgs) object;
        if (arguments.containsKey("userId") != that.arguments.containsKey("userId")) {
            return false;
        }
        // Compared as primitives, so equal ids match regardless of boxing.
        if (getUserId() != that.getUserId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Folds the 64-bit id into an int: userId 7 gives 7 and a result of 38, while 2^32+1 gives
        // 0x100000000, which casts to 0, for a result of 31.
        result = 31 * result + (int) (getUserId() ^ (getUserId() >>> 32));
        return result;
    }

    @Override
    public String toString() {
        return "ScreenTimeFragmentArgs{"
                + "userId=" + getUserId()
                + "}";
    }
}
