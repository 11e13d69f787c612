/*
 * Holds the two arguments of a navigation destination, newAdmin and isAdmin, read from a Bundle
 * into a private map keyed by argument name. fromBundle is the only way to build an instance, and
 * it throws IllegalArgumentException when either key is absent, so every instance holds both
 * entries. equals, hashCode and toString all work through the getters, so two instances read from
 * bundles with equal values compare equal and hash alike.
 */
package app.navigation2;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ConfirmAdminDialogArgs implements NavArgs {
    /**
     * Raw map keyed by argument name, holding a Long under "newAdmin" and a Boolean under
     * "isAdmin".
     */
    private final HashMap arguments = new HashMap();

    private ConfirmAdminDialogArgs() {
    }

    @NonNull
    public static ConfirmAdminDialogArgs fromBundle(@NonNull Bundle bundle) {
        ConfirmAdminDialogArgs __result = new ConfirmAdminDialogArgs();
        // The class loader is set before any value is read, so values that need this class's
        // loader can be unmarshalled.
        bundle.setClassLoader(ConfirmAdminDialogArgs.class.getClassLoader());
        if (bundle.containsKey("newAdmin")) {
            // Long implements Serializable, so this branch runs and the value is cast to Long; a
            // key that holds null gives a null newAdmin.
            if (Parcelable.class.isAssignableFrom(Long.class) || Serializable.class.isAssignableFrom(Long.class)) {
                Long newAdmin = (Long) bundle.get("newAdmin");
                __result.arguments.put("newAdmin", newAdmin);
            } else {
                throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"newAdmin\" is missing and does not have an android:defaultValue");
        }
        if (bundle.containsKey("isAdmin")) {
            // getBoolean is used only after containsKey succeeds, so a stored value is read rather
            // than a silent default.
            boolean isAdmin = bundle.getBoolean("isAdmin");
            __result.arguments.put("isAdmin", isAdmin);
        } else {
            throw new IllegalArgumentException("Required argument \"isAdmin\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    public boolean isAdmin() {
        // Unboxes the stored Boolean; fromBundle always stores one, so the unboxing here never
        // meets null.
        return (Boolean) arguments.get("isAdmin");
    }

    public Long getNewAdmin() {
        return (Long) arguments.get("newAdmin");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ConfirmAdminDialogArgs that = (ConfirmAdminDialogArgs) object;
        // Key presence is compared before the values, so an instance that lacks a key never equals
        // one that has it.
        if (arguments.containsKey("newAdmin") != that.arguments.containsKey("newAdmin")) {
            return false;
        }
        if (getNewAdmin() != null ? !getNewAdmin().equals(that.getNewAdmin()) : that.getNewAdmin() != null) {
            return false;
        }
        if (arguments.containsKey("isAdmin") != that.arguments.containsKey("isAdmin")) {
            return false;
        }
        if (isAdmin() != that.isAdmin()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: newAdmin 5 and isAdmin true give 31*1+5 = 36, then 31*36+1 = 1117; a null
        // newAdmin adds 0.
        result = 31 * result + (getNewAdmin() != null ? getNewAdmin().hashCode() : 0);
        result = 31 * result + (isAdmin() ? 1 : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ConfirmDialogFragmentArgs{"
                + "newAdmin=" + getNewAdmin()
                + ", isAdmin=" + isAdmin()
                + "}";
    }
}
