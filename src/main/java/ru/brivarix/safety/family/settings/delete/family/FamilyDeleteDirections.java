/*
 * Describes the single confirm step of the family-deletion flow as a FamilyConfirmAction that
 * carries a nullable new admin id and an admin flag. actionConfirm is the only way to build one.
 * The target is then read through getActionId, which comes from the shared ResourceIds table, and
 * the values through getArguments. Equality and hashing cover both values plus the action id, so
 * two requests built from the same inputs compare equal.
 */
package ru.brivarix.safety.family.settings.delete.family;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.io.Serializable;
import java.util.HashMap;

public abstract class FamilyDeleteDirections {
    public static FamilyConfirmAction actionConfirm(Long newAdmin,
            boolean isAdmin) {
        return new FamilyConfirmAction(newAdmin,isAdmin);
    }

    public static class FamilyConfirmAction implements NavDirections {
        /**
         * Values are put into this map at construction and never replaced, so getArguments
         * produces an equal Bundle each time it is called.
         */
        private final HashMap arguments = new HashMap();

        private FamilyConfirmAction(Long newAdmin, boolean isAdmin) {
            this.arguments.put("newAdmin", newAdmin);
            this.arguments.put("isAdmin", isAdmin);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();

            if (this.arguments.containsKey("newAdmin")) {
                Long newAdmin = (Long) this.arguments.get("newAdmin");
                // A non-null Long goes to putSerializable because Long implements Serializable but
                // not Parcelable. Null is written as a null Parcelable, so the key still appears,
                // with no value.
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
                // The Boolean put by the constructor is unboxed and written as a plain boolean.
                boolean isAdmin = (Boolean) this.arguments.get("isAdmin");
                __result.putBoolean("isAdmin", isAdmin);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionConfirm;
        }

        public Long getNewAdmin() {
            return (Long) this.arguments.get("newAdmin");
        }

        public boolean isAdmin() {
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

            FamilyConfirmAction that = (FamilyConfirmAction) object;

            if (this.arguments.containsKey("newAdmin") != that.arguments.containsKey("newAdmin")) {
                return false;
            }
            // Compares newAdmin by value through Long.equals, treating two nulls as equal and a
            // null against a number as different.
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
            // Example: newAdmin 5, isAdmin false and action id A give 31 * (31 * (31 + 5) + 0) + A
            // = 34596 + A.
            result = 31 * result + (getNewAdmin() != null ? getNewAdmin().hashCode() : 0);
            result = 31 * result + (isAdmin() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text such as ActionConfirm(actionId=A){newAdmin=null, isAdmin=true} for
            // logging and debugging.
            return "ActionConfirm(actionId=" + getActionId() + "){"
                    + "newAdmin=" + getNewAdmin()
                    + ", isAdmin=" + isAdmin()
                    + "}";
        }
    }
}
