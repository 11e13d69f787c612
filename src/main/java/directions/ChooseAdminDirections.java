package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action of the account deletion dialog.
 */
public abstract class ChooseAdminDirections {

    /**
     * Chooses the member who becomes admin when the admin leaves.
     */
    @NonNull
    public static NavDirections actionChooseNewAdmin() {
        return new ActionOnlyNavDirections(R.id.actionChooseNewAdmin);
    }
}
