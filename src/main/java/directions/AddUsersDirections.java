package directions;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action of the notification settings that adds members.
 */
public abstract class AddUsersDirections {

    /**
     * Offers the ways to add a member.
     */
    @NonNull
    public static NavDirections actionAddUsersToFamily() {
        return new ActionOnlyNavDirections(R.id.actionAddUsersToFamily);
    }
}
