package family;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Action of the map type dialog.
 */
public abstract class FamilyNavDirections {

    /**
     * Chooses the map vendor.
     */
    @NonNull
    public static NavDirections selectVendor() {
        return new ActionOnlyNavDirections(R.id.selectVendor);
    }
}
