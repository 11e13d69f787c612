/*
 * Builds navigation directions that carry only the home action id from ResourceIds, with no
 * argument bundle.
 */
package app.navigation4;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class NavigationActions {

    public static NavDirections createHomeDirections() {
        return new ActionOnlyNavDirections(ResourceIds.homeActionId);
    }

}
