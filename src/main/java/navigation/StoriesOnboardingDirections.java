package navigation;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action of the stories.
 */
public abstract class StoriesOnboardingDirections {

    /**
     * Closes the stories.
     */
    @NonNull
    public static NavDirections closeStories() {
        return new ActionOnlyNavDirections(R.id.closeStories);
    }
}
