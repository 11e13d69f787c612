/*
 * Builds a new NavDirections with no arguments for ResourceIds.sharedAction, the same action id
 * the other four direction classes use.
 */
package app.navigation3;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class FirstActionDirections {

    public static NavDirections createAction() {
        return new ActionOnlyNavDirections(ResourceIds.sharedAction);
    }
}
