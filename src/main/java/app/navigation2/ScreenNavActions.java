/*
 * Offers one navigation action without arguments, actionExit, built from ResourceIds.screenAction.
 */
package app.navigation2;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class ScreenNavActions {

    public static NavDirections actionExit() {
        return new ActionOnlyNavDirections(ResourceIds.screenAction);
    }
}
