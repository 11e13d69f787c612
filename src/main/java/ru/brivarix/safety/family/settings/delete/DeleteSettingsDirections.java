/*
 * Builds the navigation requests that leave the account-deletion settings screen. Requests without
 * arguments wrap a bare action id in ActionOnlyNavDirections. Confirming that the user leaves the
 * family instead gives a ConfirmGoOutFromFamilyAction, which carries a nullable new admin id and
 * an admin flag. Each request is a NavDirections value, read through getActionId and getArguments.
 * Some ids come from the shared ResourceIds table and others from this module's R.id, so renaming
 * an action means editing the matching table.
 */
package ru.brivarix.safety.family.settings.delete;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;
import ru.brivarix.safety.family.R;

import java.io.Serializable;
import java.util.HashMap;

public abstract class DeleteSettingsDirections {
    public static NavDirections actionDone() {
        return new ActionOnlyNavDirections(ResourceIds.actionDone);
    }

    public static NavDirections actionDeleteAccount() {
        return new ActionOnlyNavDirections(R.id.actionDeleteAccount);
    }

    public static NavDirections actionGoOutFromFamily() {
        return new ActionOnlyNavDirections(R.id.actionGoOutFromFamily);
    }

    public static NavDirections actionCancel() {
        return new ActionOnlyNavDirections(ResourceIds.actionCancel);
    }

    /**
     * Accepts a null newAdmin; it is stored as null and reaches the Bundle through the
     * putParcelable branch.
     */
    public static ConfirmGoOutFromFamilyAction actionConfirmGoOutFromFamily(Long newAdmin,
            boolean isAdmin) {
        return new ConfirmGoOutFromFamilyAction(newAdmin,isAdmin);
    }

    public static class ConfirmGoOutFromFamilyAction implements NavDirections {
        /**
         * Holds the arguments under the same string keys used in the Bundle; the map is raw, so
         * each getter casts its entry back to the declared type.
         */
        private final HashMap arguments = new HashMap();

        private ConfirmGoOutFromFamilyAction(Long newAdmin, boolean isAdmin) {
            this.arguments.put("newAdmin", newAdmin);
            this.arguments.put("isAdmin", isAdmin);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();

            if (this.arguments.containsKey("newAdmin")) {
                Long newAdmin = (Long) this.arguments.get("newAdmin");
                // Long does not implement Parcelable, so a non-null id fails the first test and
                // goes to putSerializable below. A null id is written with putParcelable as a null
                // value, so in either case the key is present in the Bundle.
                if (newAdmin != null && Parcelable.class.isAssignableFrom(Long.class) || newAdmin == null) {
                    __result.putParcelable("newAdmin", Parcelable.class.cast(newAdmin));
                } else {
                    if (Serializable.class.isAssignableFrom(Long.class)) {
                        __result.putSerializable("newAdmin", Serializable.class.cast(newAdmin));
                    } else {
                        throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                }
            }

            if (this.arguments.containsKey("isAdmin")) {
                // The constructor always stores a Boolean under this key, so the unboxing here
                // never meets null.
                boolean isAdmin = (Boolean) this.arguments.get("isAdmin");
                __result.putBoolean("isAdmin", isAdmin);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionConfirmGoOutFromFamily;
        }

        public Long getNewAdmin() {
            return (Long) this.arguments.get("newAdmin");
        }

        public boolean isAdmin() {
            // Unboxes the stored Boolean, which is set by the private constructor; that
            // constructor is reached only through actionConfirmGoOutFromFamily.
            return (Boolean) this.arguments.get("isAdmin");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ConfirmGoOutFromFamilyAction that = (ConfirmGoOutFromFamilyAction) object;

            if (this.arguments.containsKey("newAdmin") != that.arguments.containsKey("newAdmin")) {
                return false;
            }
            if (getNewAdmin() != null ? !getNewAdmin().equals(that.getNewAdmin()) : that.getNewAdmin() != null) {
                return false;
            }
            if (this.arguments.containsKey("isAdmin") != that.arguments.containsKey("isAdmin")) {
                return false;
            }
            if (isAdmin() != that.isAdmin()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Combines the fields with the usual multiplier 31, consistent with equals. For
            // example, with newAdmin null, isAdmin true and action id A, the result is 31 * (31 *
            // (31 + 0) + 1) + A = 29822 + A.
            result = 31 * result + (getNewAdmin() != null ? getNewAdmin().hashCode() : 0);
            result = 31 * result + (isAdmin() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "ActionConfirmGoOutFromFamily(actionId=" + getActionId() + "){"
                    + "newAdmin=" + getNewAdmin()
                    + ", isAdmin=" + isAdmin()
                    + "}";
        }
    }
}
