package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the SMS code step of the registration.
 */
public abstract class RegistrationDirections {

    /**
     * Goes on to the profile.
     */
    @NonNull
    public static NavDirections toProfile() {
        return new ActionOnlyNavDirections(R.id.actionProfile);
    }

    /**
     * Goes on to the permissions.
     */
    @NonNull
    public static NavDirections toPermissions() {
        return new ActionOnlyNavDirections(R.id.actionPermissions);
    }

    /**
     * Ends the registration.
     */
    @NonNull
    public static NavDirections toComplete() {
        return new ActionOnlyNavDirections(R.id.actionComplete);
    }
}
