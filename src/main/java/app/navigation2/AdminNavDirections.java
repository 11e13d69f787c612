/*
 * Builds navigation actions without arguments for the admin screens, each wrapping an action id
 * from ResourceIds.
 */
package app.navigation2;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class AdminNavDirections {

    public static NavDirections actionAddFeaturephone() {
        return new ActionOnlyNavDirections(ResourceIds.adminFirstAction);
    }

    /**
     * Uses the same secondAction and thirdAction ids as MainNavActions, so both classes trigger
     * the same two actions.
     */
    public static NavDirections actionAddPhone() {
        return new ActionOnlyNavDirections(ResourceIds.secondAction);
    }

    public static NavDirections actionAddUser() {
        return new ActionOnlyNavDirections(ResourceIds.thirdAction);
    }
}
