/*
 * Creates a new ActionOnlyNavDirections for ResourceIds.sharedAction each time, so navigating
 * through it passes no arguments.
 */
package app.navigation3;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class ThirdActionDirections {

    public static NavDirections createAction() {
        return new ActionOnlyNavDirections(ResourceIds.sharedAction);
    }
}
