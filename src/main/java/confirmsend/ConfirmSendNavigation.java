package confirmsend;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Opens the "invite sent" confirmation after an invite link was shared.
 */
public abstract class ConfirmSendNavigation {

    /**
     * Goes to the confirmation screen, which then checks whether the invited member joined.
     */
    @NonNull
    public static NavDirections actionConfirmSend() {
        return new ActionOnlyNavDirections(R.id.confirmSendFragment);
    }
}
