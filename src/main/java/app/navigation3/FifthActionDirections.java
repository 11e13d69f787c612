/*
 * Each createAction call returns a fresh NavDirections for ResourceIds.sharedAction that carries
 * no arguments.
 */
package app.navigation3;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public abstract class FifthActionDirections {

    public static NavDirections createAction() {
        return new ActionOnlyNavDirections(ResourceIds.sharedAction);
    }
}
