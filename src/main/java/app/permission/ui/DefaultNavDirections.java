/*
 * Builds a navigation action with no arguments whose target is the action id
 * ResourceIds.defaultActionId.
 */
package app.permission.ui;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class DefaultNavDirections {

    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(ResourceIds.defaultActionId);
    }
}
