package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action of the profile step of the registration.
 */
public abstract class EditProfileV2FragmentDirections {

    /**
     * Goes on to the permissions.
     */
    @NonNull
    public static NavDirections actionPermissionsV2() {
        return new ActionOnlyNavDirections(R.id.actionPermissionsV2);
    }
}
