package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the invite screen.
 */
public abstract class InviteDirections {

    /**
     * Goes back.
     */
    @NonNull
    public static NavDirections actionBack() {
        return new ActionOnlyNavDirections(R.id.actionBack);
    }

    /**
     * Leaves the invite flow.
     */
    @NonNull
    public static NavDirections closeFlow() {
        return new ActionOnlyNavDirections(R.id.closeFlow);
    }
}
