/*
 * Holds the two required arguments of a call dialog, a user id and an incoming-SOS flag, read from
 * a Bundle into a private map. The constructor is private, so fromBundle is the only way to create
 * an instance. It rejects a bundle that lacks either key, so both getters always find their
 * values. equals, hashCode and toString are all derived from those two values.
 */
package navigation.dialog.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class CallDialogFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private CallDialogFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static CallDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        var __result = new CallDialogFragmentArgs();
        // Makes classes stored in the bundle resolve through this class's loader when the bundle
        // is unparcelled.
        bundle.setClassLoader(CallDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("userId")) {
            // getLong returns 0 for a value of the wrong type, so the key's presence is tested
            // with containsKey rather than by checking the value.
            long userId = bundle.getLong("userId");
            __result.arguments.put("userId", userId);
        } else {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isIncomingSos")) {
            boolean isIncomingSos = bundle.getBoolean("isIncomingSos");
            __result.arguments.put("isIncomingSos", isIncomingSos);
        } else {
            throw new IllegalArgumentException("Required argument \"isIncomingSos\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public boolean isIncomingSos() {
        // Unboxing cast; an absent key would throw NullPointerException here, but fromBundle never
        // leaves one absent.
        return (boolean) arguments.get("isIncomingSos");
    }

    @SuppressWarnings("unchecked")
    public long getUserId() {
        return (long) arguments.get("userId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        var that = (CallDialogFragmentArgs) object;
        if (arguments.containsKey("userId") !=
                that.arguments.containsKey("userId")) {
            return false;
        }
        if (getUserId() != that.getUserId()) {
            return false;
        }
        if (arguments.containsKey("isIncomingSos") !=
                that.arguments.containsKey("isIncomingSos")) {
            return false;
        }
        return isIncomingSos() == that.isIncomingSos();
    }

    @Override
    public int hashCode() {
        var result = 1;
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, as Long.hashCode
        // does.
        result = 31 * result + (int) (getUserId() ^ (getUserId() >>> 32));
        result = 31 * result + (isIncomingSos() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CallDialogFragmentArgs{" +
                "userId=" + getUserId() +
                ", isIncomingSos=" + isIncomingSos() +
                "}";
    }

}
