package onboardingnav;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the screen that shows the family joined.
 */
public abstract class ConnectSuccessDirections {

    /**
     * Goes on to the main screen.
     */
    @NonNull
    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(R.id.actionNext);
    }

    /**
     * Goes on to the permissions.
     */
    @NonNull
    public static NavDirections actionPermissionsAfterConnectFamily() {
        return new ActionOnlyNavDirections(R.id.actionPermissionsAfterConnectFamily);
    }
}
