/*
 * Builders for argument-free navigation directions: each call returns a new
 * ActionOnlyNavDirections carrying one action id from ResourceIds, either rootAction or
 * alternateAction.
 */
package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class NavigationActions {
    public static NavDirections actionCloseCreateFamilyFlow() {
        return new ActionOnlyNavDirections(ResourceIds.rootAction);
    }

    public static NavDirections actionPermissionsAfterCreateFamily() {
        return new ActionOnlyNavDirections(ResourceIds.alternateAction);
    }
}
