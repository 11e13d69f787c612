package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions that leave the SMS code screen of the second registration flow once the code is accepted.
 */
public abstract class ConnectResult {

    /**
     * Goes on to fill in the profile (a user with no name yet).
     */
    @NonNull
    public static NavDirections openEditProfile() {
        return new ActionOnlyNavDirections(R.id.actionProfile);
    }

    /**
     * Finishes registration and opens the main graph, clearing the registration screens.
     */
    @NonNull
    public static NavDirections actionComplete() {
        return new ActionOnlyNavDirections(R.id.actionComplete);
    }
}
