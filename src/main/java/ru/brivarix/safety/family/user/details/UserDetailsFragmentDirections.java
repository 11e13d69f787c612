package ru.brivarix.safety.family.user.details;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;
import ru.brivarix.safety.family.main.FamilyMainDirections;
import ru.brivarix.safety.family.places.EditedPlace;

/**
 * Actions of the member details screen.
 */
public abstract class UserDetailsFragmentDirections {

    /**
     * Opens the place editor at the member's position; place is the edited place, or null
     * for a new one.
     */
    @NonNull
    public static NavDirections actionAddPlace(@NonNull Double lat, @NonNull Double lon, @NonNull String category, @Nullable EditedPlace place) {
        return FamilyMainDirections.addPlace(lat, lon, category, place);
    }

    /**
     * Opens the map of the member's events.
     */
    @NonNull
    public static NavDirections actionEventsMap() {
        return new ActionOnlyNavDirections(R.id.actionEventsMap);
    }

    /**
     * Offers the navigator apps for a route to the point.
     */
    @NonNull
    public static NavDirections actionGetNaviApps(@NonNull Double lat, @NonNull Double lon) {
        if (lat == null) {
            throw new IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.");
        }
        if (lon == null) {
            throw new IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("lat", lat);
        arguments.putSerializable("lon", lon);
        return new Action(R.id.actionGetNaviApps, arguments);
    }

    /**
     * Opens the single motion event motionId (a trip or a stay) of the member userId.
     */
    @NonNull
    public static NavDirections actionMotionEvent(long userId, @NonNull String motionId) {
        Bundle arguments = new Bundle();
        arguments.putLong("userId", userId);
        arguments.putString("motionId", motionId);
        return new Action(R.id.actionMotionEvent, arguments);
    }

    /**
     * Opens the warnings of the member.
     */
    @NonNull
    public static NavDirections actionWarningDetails(long userId) {
        Bundle arguments = new Bundle();
        arguments.putLong("userId", userId);
        return new Action(R.id.actionWarningDetails, arguments);
    }

    /**
     * An action with its id and the arguments the destination reads; getArguments hands out a
     * copy, so a caller that changes it leaves the action as it was.
     */
    private static final class Action implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        private Action(int actionId, @NonNull Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            Action that = (Action) object;
            return actionId == that.actionId && arguments.toString().equals(that.arguments.toString());
        }

        @Override
        public int hashCode() {
            return 31 * actionId + arguments.toString().hashCode();
        }

        @Override
        public String toString() {
            return "Action(actionId=" + actionId + "){" + arguments + "}";
        }
    }
}
