/*
 * Builds the navigation requests for the main area. Three factories return arguments-free
 * ActionOnlyNavDirections, and three return nested classes that hold their values in a private
 * HashMap filled once by a private constructor. getArguments copies each stored entry into a new
 * Bundle under the same key, and getActionId names the action. The typed getters read that map,
 * and equals, hashCode and toString are built from them plus the action id. Only LockArgs rejects
 * null strings; IncomingSosArgs stores whatever it is given.
 */
package ru.brivarix.safety.family.main;

import android.annotation.SuppressLint;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class MainNavDirections {

    /**
     * The three factories here differ only in their action id and carry no arguments.
     */
    @NonNull
    public static NavDirections toMainFirstAction() {
        return new ActionOnlyNavDirections(ResourceIds.toMainFirstAction);
    }

    @NonNull
    public static NavDirections toMainSecondAction() {
        return new ActionOnlyNavDirections(ResourceIds.toMainSecondAction);
    }

    @NonNull
    public static NavDirections toMainThirdAction() {
        return new ActionOnlyNavDirections(ResourceIds.toMainThirdAction);
    }

    /**
     * The user id and the incoming-SOS flag are stored boxed and sent as a long and a boolean.
     */
    @NonNull
    public static CallDialogArgs actionCallDialog(long userId, boolean isIncomingSos) {
        return new CallDialogArgs(userId, isIncomingSos);
    }

    /**
     * lat and lon are plain Strings with no null check, so null values are stored and passed on in
     * the Bundle as null.
     */
    @NonNull
    public static IncomingSosArgs incomingSosAction(long sourceUserId, long notificationId, String lat, String lon) {
        return new IncomingSosArgs(sourceUserId, notificationId, lat, lon);
    }

    /**
     * The three strings are checked for null by the constructor, but iconId may be any int,
     * including 0.
     */
    @NonNull
    public static LockArgs lockAction(String title, String description, String screenName, int iconId) {
        return new LockArgs(title, description, screenName, iconId);
    }

    @SuppressWarnings("unused")
    public static class CallDialogArgs implements NavDirections {
        /**
         * Maps argument names to boxed values. The raw type requires a cast in every getter.
         */
        private final HashMap arguments = new HashMap();

        private CallDialogArgs(long userId, boolean isIncomingSos) {
            this.arguments.put("userId", userId);
            this.arguments.put("isIncomingSos", isIncomingSos);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // The constructor always sets both keys, so both guards always pass and both values
            // are always written.
            if (this.arguments.containsKey("userId")) {
                long userId = ((Long) this.arguments.get("userId")).longValue();
                __outArguments.putLong("userId", userId);
            }

            if (this.arguments.containsKey("isIncomingSos")) {
                boolean isIncomingSos = ((Boolean) this.arguments.get("isIncomingSos")).booleanValue();
                __outArguments.putBoolean("isIncomingSos", isIncomingSos);
            }

            return __outArguments;
        }

        public int getActionId() {
            return ResourceIds.actionCallDialog;
        }

        public long getUserId() {
            return ((Long) this.arguments.get("userId")).longValue();
        }

        public boolean isIncomingSos() {
            return ((Boolean) this.arguments.get("isIncomingSos")).booleanValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainNavDirections.CallDialogArgs that = (MainNavDirections.CallDialogArgs) object;
                // Both keys are always present, so equality depends on the id, the flag and the
                // action id.
                return this.arguments.containsKey("userId") == that.arguments.containsKey("userId") && this.getUserId() == that.getUserId() && this.arguments.containsKey("isIncomingSos") == that.arguments.containsKey("isIncomingSos") && this.isIncomingSos() == that.isIncomingSos() && this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (int) (this.getUserId() ^ this.getUserId() >>> 32);
            // The flag adds 1 or 0 after the user id has been folded from 64 to 32 bits.
            result = 31 * result + (this.isIncomingSos() ? 1 : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionCallDialog(actionId=" + this.getActionId() + "){userId=" + this.getUserId() + ", isIncomingSos=" + this.isIncomingSos() + "}";
        }
    }

    @SuppressWarnings("unused")
    public static class IncomingSosArgs implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * lat and lon have no nullness annotation, and this suppression silences the lint check
         * about that.
         */
        @SuppressLint({"UnknownNullness"})
        private IncomingSosArgs(long sourceUserId, long notificationId, String lat, String lon) {
            this.arguments.put("sourceUserId", sourceUserId);
            this.arguments.put("notificationId", notificationId);
            this.arguments.put("lat", lat);
            this.arguments.put("lon", lon);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (this.arguments.containsKey("sourceUserId")) {
                long sourceUserId = ((Long) this.arguments.get("sourceUserId")).longValue();
                __outArguments.putLong("sourceUserId", sourceUserId);
            }

            if (this.arguments.containsKey("notificationId")) {
                long notificationId = ((Long) this.arguments.get("notificationId")).longValue();
                __outArguments.putLong("notificationId", notificationId);
            }

            // When lat was given as null, containsKey still returns true because the key was
            // stored, so putString writes a null value under "lat"; the same happens for lon
            // below.
            if (this.arguments.containsKey("lat")) {
                String lat = (String) this.arguments.get("lat");
                __outArguments.putString("lat", lat);
            }

            if (this.arguments.containsKey("lon")) {
                String lon = (String) this.arguments.get("lon");
                __outArguments.putString("lon", lon);
            }

            return __outArguments;
        }

        public int getActionId() {
            return ResourceIds.actionIncomingSos;
        }

        public long getSourceUserId() {
            return ((Long) this.arguments.get("sourceUserId")).longValue();
        }

        public long getNotificationId() {
            return ((Long) this.arguments.get("notificationId")).longValue();
        }

        public String getLat() {
            return (String) this.arguments.get("lat");
        }

        public String getLon() {
            return (String) this.arguments.get("lon");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainNavDirections.IncomingSosArgs that = (MainNavDirections.IncomingSosArgs) object;
                // Strings are compared null-safely, so two null latitudes count as equal and a
                // null never matches a non-null value.
                return this.arguments.containsKey("sourceUserId") == that.arguments.containsKey("sourceUserId") && this.getSourceUserId() == that.getSourceUserId() && this.arguments.containsKey("notificationId") == that.arguments.containsKey("notificationId") && this.getNotificationId() == that.getNotificationId() && this.arguments.containsKey("lat") == that.arguments.containsKey("lat") && (this.getLat() != null ? this.getLat().equals(that.getLat()) : that.getLat() == null) && this.arguments.containsKey("lon") == that.arguments.containsKey("lon") && (this.getLon() != null ? this.getLon().equals(that.getLon()) : that.getLon() == null) && this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (int) (this.getSourceUserId() ^ this.getSourceUserId() >>> 32);
            result = 31 * result + (int) (this.getNotificationId() ^ this.getNotificationId() >>> 32);
            // A null lat or lon contributes 0. For example, with both ids 0 and both strings null,
            // the result is 31 to the fifth power plus actionId.
            result = 31 * result + (this.getLat() != null ? this.getLat().hashCode() : 0);
            result = 31 * result + (this.getLon() != null ? this.getLon().hashCode() : 0);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionIncomingSos(actionId=" + this.getActionId() + "){sourceUserId=" + this.getSourceUserId() + ", notificationId=" + this.getNotificationId() + ", lat=" + this.getLat() + ", lon=" + this.getLon() + "}";
        }
    }

    @SuppressWarnings("unused")
    public static class LockArgs implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The three strings are checked in order, title first. The first null throws
         * IllegalArgumentException, so a half-filled instance is never returned.
         */
        private LockArgs(String title, String description, String screenName, int iconId) {
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("title", title);
                if (description == null) {
                    throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("description", description);
                    if (screenName == null) {
                        throw new IllegalArgumentException("Argument \"screenName\" is marked as non-null but was passed a null value.");
                    } else {
                        this.arguments.put("screenName", screenName);
                        // iconId is a primitive int, so it cannot be null and needs no check.
                        this.arguments.put("iconId", iconId);
                    }
                }
            }
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (this.arguments.containsKey("title")) {
                String title = (String) this.arguments.get("title");
                __outArguments.putString("title", title);
            }

            if (this.arguments.containsKey("description")) {
                String description = (String) this.arguments.get("description");
                __outArguments.putString("description", description);
            }

            if (this.arguments.containsKey("screenName")) {
                String screenName = (String) this.arguments.get("screenName");
                __outArguments.putString("screenName", screenName);
            }

            if (this.arguments.containsKey("iconId")) {
                // Unboxes the Integer stored by the constructor back to int for putInt.
                int iconId = ((Integer) this.arguments.get("iconId")).intValue();
                __outArguments.putInt("iconId", iconId);
            }

            return __outArguments;
        }

        public int getActionId() {
            return ResourceIds.actionLock;
        }

        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        public String getDescription() {
            return (String) this.arguments.get("description");
        }

        public String getScreenName() {
            return (String) this.arguments.get("screenName");
        }

        public int getIconId() {
            // Always succeeds, because the constructor stores iconId in every path that returns
            // normally.
            return ((Integer) this.arguments.get("iconId")).intValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object != null && this.getClass() == object.getClass()) {
                MainNavDirections.LockArgs that = (MainNavDirections.LockArgs) object;
                // The constructor guarantees the three strings are non-null, but the comparison
                // still handles null the same way IncomingSosArgs does.
                return this.arguments.containsKey("title") == that.arguments.containsKey("title") && (this.getTitle() != null ? this.getTitle().equals(that.getTitle()) : that.getTitle() == null) && this.arguments.containsKey("description") == that.arguments.containsKey("description") && (this.getDescription() != null ? this.getDescription().equals(that.getDescription()) : that.getDescription() == null) && this.arguments.containsKey("screenName") == that.arguments.containsKey("screenName") && (this.getScreenName() != null ? this.getScreenName().equals(that.getScreenName()) : that.getScreenName() == null) && this.arguments.containsKey("iconId") == that.arguments.containsKey("iconId") && this.getIconId() == that.getIconId() && this.getActionId() == that.getActionId();
            } else {
                return false;
            }
        }

        public int hashCode() {
            int result = 1;
            result = 31 * result + (this.getTitle() != null ? this.getTitle().hashCode() : 0);
            result = 31 * result + (this.getDescription() != null ? this.getDescription().hashCode() : 0);
            result = 31 * result + (this.getScreenName() != null ? this.getScreenName().hashCode() : 0);
            // iconId is already an int, so it is added directly without folding.
            result = 31 * result + this.getIconId();
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionLock(actionId=" + this.getActionId() + "){title=" + this.getTitle() + ", description=" + this.getDescription() + ", screenName=" + this.getScreenName() + ", iconId=" + this.getIconId() + "}";
        }
    }
}
