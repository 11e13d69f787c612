/*
 * Factory methods return action-only navigation directions, carrying no arguments, for two actions
 * identified by ids from ResourceIds.
 */
package app.navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class NavigationDirections {
    public static NavDirections actionChoose() {
        return new ActionOnlyNavDirections(ResourceIds.actionPrimary);
    }

    public static NavDirections actionLeaveFromApp() {
        return new ActionOnlyNavDirections(ResourceIds.actionSecondary);
    }
}
