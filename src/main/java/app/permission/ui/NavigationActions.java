/*
 * Factory for navigation actions that carry no arguments. Next uses the primary action id and back
 * uses the default action id, each wrapped in ActionOnlyNavDirections.
 */
package app.permission.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class NavigationActions {

    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(ResourceIds.primaryActionId);
    }

    public static NavDirections actionBack() {
        return new ActionOnlyNavDirections(ResourceIds.defaultActionId);
    }
}
