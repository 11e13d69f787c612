package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action that leaves the add-smartphone flow.
 */
public abstract class CloseFlowDirections {

    /**
     * Leaves the flow.
     */
    @NonNull
    public static NavDirections closeFlow() {
        return new ActionOnlyNavDirections(R.id.closeFlow);
    }
}
