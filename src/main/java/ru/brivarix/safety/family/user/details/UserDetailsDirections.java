package ru.brivarix.safety.family.user.details;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;
import ru.brivarix.safety.family.main.MainNavDirections;

/**
 * Actions the helpers of the member details screen take.
 */
public abstract class UserDetailsDirections {

    /**
     * Opens the call dialog for the member (not an incoming SOS).
     */
    @NonNull
    public static NavDirections actionCall(long userId) {
        return MainNavDirections.actionCallDialog(userId, false);
    }

    /**
     * Opens the map of the member's events.
     */
    @NonNull
    public static NavDirections actionEventsMap() {
        return new ActionOnlyNavDirections(R.id.actionEventsMap);
    }

    /**
     * Opens the screen-time list of the members.
     */
    @NonNull
    public static NavDirections actionUserListScreenTime() {
        return new ActionOnlyNavDirections(R.id.actionUserListScreenTime);
    }

    /**
     * Opens the visibility settings.
     */
    @NonNull
    public static NavDirections actionVisibility() {
        return new ActionOnlyNavDirections(R.id.actionVisibility);
    }
}
