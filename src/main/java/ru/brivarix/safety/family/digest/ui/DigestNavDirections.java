/*
 * Builds the navigation requests used by the digest screens. Two static factories return a plain
 * ActionOnlyNavDirections that carries only an action id, and the others return one of four nested
 * argument classes. Each argument class keeps its values in a private HashMap that its private
 * constructor fills once, so only code inside DigestNavDirections can create one. getArguments
 * copies every stored entry into a new Bundle under the same key, and getActionId names the
 * action. The typed getters read the same map, and equals, hashCode and toString are built from
 * those getters plus the action id.
 */
package ru.brivarix.safety.family.digest.ui;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.Arrays;
import java.util.HashMap;

import ru.brivarix.safety.family.user.details.data.MotionLocation;

/**
 * Declared abstract and holds no state; callers use it only through its static factories and
 * nested classes.
 */
public abstract class DigestNavDirections {

    /**
     * No arguments are needed, so an ActionOnlyNavDirections with a fixed action id is enough and
     * its argument Bundle is empty.
     */
    @NonNull
    public static NavDirections actionAddUser() {
        return new ActionOnlyNavDirections(ResourceIds.toDigestNoArgs);
    }

    /**
     * Any long is accepted, including 0 or a negative value, and is stored unchanged.
     */
    @NonNull
    public static WarningDetailsArgs actionWarningDetails(long userId) {
        return new WarningDetailsArgs(userId);
    }

    /**
     * No check is made that timeStart comes before timeEnd; all three longs are stored exactly as
     * passed.
     */
    @NonNull
    public static FullScreenMapArgs actionFullScreenMap(long userId, long timeStart, long timeEnd) {
        return new FullScreenMapArgs(userId, timeStart, timeEnd);
    }

    /**
     * The array goes into the map without copying, so later changes to the caller's array also
     * show up in getLocations and getArguments. The constructor rejects a null array.
     */
    @NonNull
    public static FullScreenRouteMapArgs actionOpenFullScreenRouteMap(@NonNull MotionLocation[] locations) {
        return new FullScreenRouteMapArgs(locations);
    }

    /**
     * Works like actionAddUser, an arguments-free direction, but with a different action id.
     */
    @NonNull
    public static NavDirections actionOpenInvisibleModeSettings() {
        return new ActionOnlyNavDirections(ResourceIds.toDigestNoArgsAlt);
    }

    /**
     * premiumEnabled is boxed to Boolean and the two times to Long when stored, and the getters
     * unbox them again.
     */
    @NonNull
    public static TimePeriodSelectorArgs actionOpenTimePeriodSelector(boolean premiumEnabled, long timeStart, long timeEnd) {
        return new TimePeriodSelectorArgs(premiumEnabled, timeStart, timeEnd);
    }

    @SuppressWarnings("unused")
    public static class WarningDetailsArgs implements NavDirections {
        /**
         * Maps argument names to boxed values. Because the map is a raw type, every getter needs a
         * cast.
         */
        private final HashMap arguments = new HashMap();

        private WarningDetailsArgs(long userId) {
            this.arguments.put("userId", userId);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // The constructor always puts userId, so this guard always passes. It keeps an absent
            // key from reaching the unboxing step, which would throw NullPointerException.
            if (this.arguments.containsKey("userId")) {
                long userId = ((Long) this.arguments.get("userId")).longValue();
                __outArguments.putLong("userId", userId);
            }
            return __outArguments;
        }

        public int getActionId() {
            return ResourceIds.actionWarningDetails;
        }

        /**
         * Unboxes the stored Long. This would throw NullPointerException if the key were missing,
         * but the constructor always sets it.
         */
        public long getUserId() {
            return ((Long) this.arguments.get("userId")).longValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            } else {
                DigestNavDirections.WarningDetailsArgs that = (DigestNavDirections.WarningDetailsArgs) object;
                // Both objects always hold userId, so the containsKey comparison is always true.
                // Equality therefore comes down to equal ids and equal action ids.
                return this.arguments.containsKey("userId") == that.arguments.containsKey("userId") && this.getUserId() == that.getUserId() && this.getActionId() == that.getActionId();
            }
        }

        public int hashCode() {
            int result = 1;
            // Folds the 64-bit id into 32 bits the way Long.hashCode does. Since >>> binds tighter
            // than ^, this computes id ^ (id >>> 32). For example, id 0x100000001 becomes
            // 0x100000000, and the int cast keeps 0.
            result = 31 * result + (int) (this.getUserId() ^ this.getUserId() >>> 32);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionWarningDetails(actionId=" + this.getActionId() + "){userId=" + this.getUserId() + "}";
        }
    }

    public static class FullScreenMapArgs implements NavDirections {
        private final HashMap arguments = new HashMap();

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            // Each of the three keys is always present after construction, so every guard in this
            // method passes.
            if (this.arguments.containsKey("userId")) {
                long userId = ((Long) this.arguments.get("userId")).longValue();
                __outArguments.putLong("userId", userId);
            }
            if (this.arguments.containsKey("timeStart")) {
                long timeStart = ((Long) this.arguments.get("timeStart")).longValue();
                __outArguments.putLong("timeStart", timeStart);
            }
            if (this.arguments.containsKey("timeEnd")) {
                long timeEnd = ((Long) this.arguments.get("timeEnd")).longValue();
                __outArguments.putLong("timeEnd", timeEnd);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionFullScreenMap;
        }

        public long getUserId() {
            return ((Long) this.arguments.get("userId")).longValue();
        }

        public long getTimeStart() {
            return ((Long) this.arguments.get("timeStart")).longValue();
        }

        public long getTimeEnd() {
            return ((Long) this.arguments.get("timeEnd")).longValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            } else {
                DigestNavDirections.FullScreenMapArgs that = (DigestNavDirections.FullScreenMapArgs) object;
                // All three keys are always set, so the containsKey checks hold and equality
                // depends only on the three longs and the action id.
                return this.arguments.containsKey("userId") == that.arguments.containsKey("userId") && this.getUserId() == that.getUserId() && this.arguments.containsKey("timeStart") == that.arguments.containsKey("timeStart") && this.getTimeStart() == that.getTimeStart() && this.arguments.containsKey("timeEnd") == that.arguments.containsKey("timeEnd") && this.getTimeEnd() == that.getTimeEnd() && this.getActionId() == that.getActionId();
            }
        }

        public int hashCode() {
            int result = 1;
            // Starting from 1, each step multiplies by 31 and adds a folded long. With user id and
            // both times 0 the result is 923521 + actionId.
            result = 31 * result + (int) (this.getUserId() ^ this.getUserId() >>> 32);
            result = 31 * result + (int) (this.getTimeStart() ^ this.getTimeStart() >>> 32);
            result = 31 * result + (int) (this.getTimeEnd() ^ this.getTimeEnd() >>> 32);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionFullScreenMap(actionId=" + this.getActionId() + "){userId=" + this.getUserId() + ", timeStart=" + this.getTimeStart() + ", timeEnd=" + this.getTimeEnd() + "}";
        }

        /**
         * Stores the three values without any range or ordering checks.
         */
        private FullScreenMapArgs(long userId, long timeStart, long timeEnd) {
            this.arguments.put("userId", userId);
            this.arguments.put("timeStart", timeStart);
            this.arguments.put("timeEnd", timeEnd);
        }
    }

    public static class FullScreenRouteMapArgs implements NavDirections {
        private final HashMap arguments = new HashMap();

        @Override
        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (this.arguments.containsKey("locations")) {
                // putParcelableArray accepts this array, which means MotionLocation is a
                // Parcelable type.
                MotionLocation[] locations = (MotionLocation[]) this.arguments.get("locations");
                __outArguments.putParcelableArray("locations", locations);
            }
            return __outArguments;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionOpenFullScreenRouteMap;
        }

        /**
         * Returns the same array instance that was passed to the factory.
         */
        public MotionLocation[] getLocations() {
            return (MotionLocation[]) this.arguments.get("locations");
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null || getClass() != object.getClass()) {
                return false;
            } else {
                DigestNavDirections.FullScreenRouteMapArgs that = (DigestNavDirections.FullScreenRouteMapArgs) object;
                // Array equals is identity here, so two instances match only when they share one
                // array object. Separate arrays with equal contents do not match.
                return this.arguments.containsKey("locations") == that.arguments.containsKey("locations") && (this.getLocations() != null ? this.getLocations().equals(that.getLocations()) : that.getLocations() == null) && this.getActionId() == that.getActionId();
            }
        }

        public int hashCode() {
            int result = 1;
            // Arrays.hashCode combines each element's hashCode in order, so the result depends on
            // the contents. An empty array gives 1, which makes the result 31 * 31 + actionId.
            result = 31 * result + Arrays.hashCode(this.getLocations());
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            // Concatenating an array prints its type and identity hash, not the individual
            // locations.
            return "ActionOpenFullScreenRouteMap(actionId=" + this.getActionId() + "){locations=" + this.getLocations() + "}";
        }

        private FullScreenRouteMapArgs(@NonNull MotionLocation[] locations) {
            if(locations == null) {
                throw new IllegalArgumentException("Argument \"locations\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("locations", locations);
            }
        }
    }

    public static class TimePeriodSelectorArgs implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The boolean and the times are stored without checks; a period with timeEnd before
         * timeStart is accepted.
         */
        private TimePeriodSelectorArgs(boolean premiumEnabled, long timeStart, long timeEnd) {
            this.arguments.put("premiumEnabled", premiumEnabled);
            this.arguments.put("timeStart", timeStart);
            this.arguments.put("timeEnd", timeEnd);
        }

        @SuppressWarnings("unchecked")
        @NonNull
        public Bundle getArguments() {
            Bundle __outArguments = new Bundle();
            if (this.arguments.containsKey("premiumEnabled")) {
                // The Boolean unboxes without risk here because the constructor always stores
                // premiumEnabled.
                boolean premiumEnabled = ((Boolean) this.arguments.get("premiumEnabled")).booleanValue();
                __outArguments.putBoolean("premiumEnabled", premiumEnabled);
            }
            if (this.arguments.containsKey("timeStart")) {
                long timeStart = ((Long) this.arguments.get("timeStart")).longValue();
                __outArguments.putLong("timeStart", timeStart);
            }
            if (this.arguments.containsKey("timeEnd")) {
                long timeEnd = ((Long) this.arguments.get("timeEnd")).longValue();
                __outArguments.putLong("timeEnd", timeEnd);
            }

            return __outArguments;
        }

        public int getActionId() {
            return ResourceIds.actionOpenTimePeriodSelector;
        }

        public boolean getPremiumEnabled() {
            return ((Boolean) this.arguments.get("premiumEnabled")).booleanValue();
        }

        public long getTimeStart() {
            return ((Long) this.arguments.get("timeStart")).longValue();
        }

        public long getTimeEnd() {
            return ((Long) this.arguments.get("timeEnd")).longValue();
        }

        public boolean equals(Object object) {
            if (this == object) {
                return true;
            } else if (object == null || this.getClass() != object.getClass()) {
                return false;
            } else {
                DigestNavDirections.TimePeriodSelectorArgs that = (DigestNavDirections.TimePeriodSelectorArgs) object;
                // All three keys are always present, so equality reduces to matching the flag,
                // both times and the action id.
                return this.arguments.containsKey("premiumEnabled") == that.arguments.containsKey("premiumEnabled") && this.getPremiumEnabled() == that.getPremiumEnabled() && this.arguments.containsKey("timeStart") == that.arguments.containsKey("timeStart") && this.getTimeStart() == that.getTimeStart() && this.arguments.containsKey("timeEnd") == that.arguments.containsKey("timeEnd") && this.getTimeEnd() == that.getTimeEnd() && this.getActionId() == that.getActionId();
            }
        }

        public int hashCode() {
            int result = 1;
            // true contributes 1 and false contributes 0 before the two time fields are folded in.
            result = 31 * result + (this.getPremiumEnabled() ? 1 : 0);
            result = 31 * result + (int) (this.getTimeStart() ^ this.getTimeStart() >>> 32);
            result = 31 * result + (int) (this.getTimeEnd() ^ this.getTimeEnd() >>> 32);
            result = 31 * result + this.getActionId();
            return result;
        }

        public String toString() {
            return "ActionOpenTimePeriodSelector(actionId=" + this.getActionId() + "){premiumEnabled=" + this.getPremiumEnabled() + ", timeStart=" + this.getTimeStart() + ", timeEnd=" + this.getTimeEnd() + "}";
        }
    }
}
