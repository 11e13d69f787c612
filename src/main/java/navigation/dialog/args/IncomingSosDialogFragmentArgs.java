/*
 * Holds the four required arguments of the incoming SOS dialog: two long ids, plus latitude and
 * longitude kept as strings. fromBundle checks each key in turn and throws
 * IllegalArgumentException naming the first one that is missing. The values sit in a private map
 * and are read back by typed getters. equals, hashCode and toString cover all four values.
 */
package navigation.dialog.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class IncomingSosDialogFragmentArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private IncomingSosDialogFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static IncomingSosDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        var __result = new IncomingSosDialogFragmentArgs();
        // Makes classes stored in the bundle resolve through this class's loader when it is
        // unparcelled.
        bundle.setClassLoader(IncomingSosDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("sourceUserId")) {
            long sourceUserId = bundle.getLong("sourceUserId");
            __result.arguments.put("sourceUserId", sourceUserId);
        } else {
            throw new IllegalArgumentException("Required argument \"sourceUserId\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("notificationId")) {
            long notificationId = bundle.getLong("notificationId");
            __result.arguments.put("notificationId", notificationId);
        } else {
            throw new IllegalArgumentException("Required argument \"notificationId\" is missing and does not have an android:defaultValue");
        }
        // Only the key's presence is required, so a latitude stored as null passes and getLat may
        // then return null.
        if (bundle.containsKey("lat")) {
            String lat = bundle.getString("lat");
            __result.arguments.put("lat", lat);
        } else {
            throw new IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("lon")) {
            String lon = bundle.getString("lon");
            __result.arguments.put("lon", lon);
        } else {
            throw new IllegalArgumentException("Required argument \"lon\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    /**
     * Returns the latitude text exactly as stored, without parsing it into a number.
     */
    @SuppressWarnings("unchecked")
    public String getLat() {
        return (String) arguments.get("lat");
    }

    @SuppressWarnings("unchecked")
    public String getLon() {
        return (String) arguments.get("lon");
    }

    @SuppressWarnings("unchecked")
    public long getNotificationId() {
        // Unboxing cast; it never meets null, because fromBundle requires this key.
        return (long) arguments.get("notificationId");
    }

    @SuppressWarnings("unchecked")
    public long getSourceUserId() {
        return (long) arguments.get("sourceUserId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        var that = (IncomingSosDialogFragmentArgs) object;
        // Instances come only from fromBundle, so each key check matches and the comparison falls
        // through to the values themselves.
        if (arguments.containsKey("sourceUserId") !=
                that.arguments.containsKey("sourceUserId")) {
            return false;
        }
        if (getSourceUserId() != that.getSourceUserId()) {
            return false;
        }
        if (arguments.containsKey("notificationId") !=
                that.arguments.containsKey("notificationId")) {
            return false;
        }
        if (getNotificationId() != that.getNotificationId()) {
            return false;
        }
        if (arguments.containsKey("lat") != that.arguments.containsKey("lat")) {
            return false;
        }
        // Null-aware comparison: two null latitudes are equal, while null and a value are not.
        if (getLat() != null ? !getLat().equals(that.getLat()) : that.getLat() != null) {
            return false;
        }
        if (arguments.containsKey("lon") != that.arguments.containsKey("lon")) {
            return false;
        }
        return getLon() != null ? getLon().equals(that.getLon()) : that.getLon() == null;
    }

    @Override
    public int hashCode() {
        var result = 1;
        // Each long id is folded to 32 bits and mixed in with factor 31. For example, with
        // sourceUserId 1, notificationId 0 and both coordinates null, the steps give 32, 992,
        // 30752 and then 953312.
        result = 31 * result + (int) (getSourceUserId() ^ (getSourceUserId() >>> 32));
        result = 31 * result + (int) (getNotificationId() ^ (getNotificationId() >>> 32));
        // A null coordinate contributes 0, which keeps the hash consistent with equals treating
        // two nulls as equal.
        result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
        result = 31 * result + (getLon() != null ? getLon().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // A null coordinate prints as "null" through string concatenation.
        return "IncomingSosDialogFragmentArgs{" +
                "sourceUserId=" + getSourceUserId() +
                ", notificationId=" + getNotificationId() +
                ", lat=" + getLat() +
                ", lon=" + getLon() +
                "}";
    }
}
