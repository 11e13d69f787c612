/*
 * Builds, on every createAction call, a new NavDirections with no arguments that targets the
 * shared action id.
 */
package app.navigation3;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class FourthActionDirections {

    public static NavDirections createAction() {
        return new ActionOnlyNavDirections(ResourceIds.sharedAction);
    }
}
