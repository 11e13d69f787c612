package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the help screen.
 */
public abstract class HelpDirections {

    /**
     * Opens the questions and answers.
     */
    @NonNull
    public static NavDirections faqAction() {
        return new ActionOnlyNavDirections(R.id.faqAction);
    }

    /**
     * Offers the social networks.
     */
    @NonNull
    public static NavDirections socialsAction() {
        return new ActionOnlyNavDirections(R.id.socialsAction);
    }
}
