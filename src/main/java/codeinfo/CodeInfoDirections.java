package codeinfo;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action that explains where the invite code is found.
 */
public abstract class CodeInfoDirections {

    /**
     * Opens the explanation.
     */
    @NonNull
    public static NavDirections actionCodeInfo() {
        return new ActionOnlyNavDirections(R.id.actionCodeInfo);
    }
}
