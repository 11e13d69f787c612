package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action of the account deletion screen.
 */
public abstract class ConfirmDeleteDirections {

    /**
     * Asks to confirm the deletion.
     */
    @NonNull
    public static NavDirections actionConfirmDelete() {
        return new ActionOnlyNavDirections(R.id.actionConfirmDelete);
    }
}
