/*
 * Returns a new NavDirections with an empty argument set that points at ResourceIds.sharedAction.
 */
package app.navigation3;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class SecondActionDirections {

    public static NavDirections createAction() {
        return new ActionOnlyNavDirections(ResourceIds.sharedAction);
    }
}
