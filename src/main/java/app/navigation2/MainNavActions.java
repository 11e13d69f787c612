/*
 * Builds navigation actions without arguments for the main screen from ResourceIds; actionAddPhone
 * and actionAddUser use the same ids as AdminNavDirections.
 */
package app.navigation2;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class MainNavActions {

    public static NavDirections actionAddContact() {
        return new ActionOnlyNavDirections(ResourceIds.mainFirstAction);
    }

    public static NavDirections actionAddPhone() {
        return new ActionOnlyNavDirections(ResourceIds.secondAction);
    }

    public static NavDirections actionAddUser() {
        return new ActionOnlyNavDirections(ResourceIds.thirdAction);
    }
}
