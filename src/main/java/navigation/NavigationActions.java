package navigation;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

/**
 * Each call builds a new action-only direction that carries no arguments.
 */
public abstract class NavigationActions {
    public static NavDirections actionRoot() {
        return new ActionOnlyNavDirections(ResourceIds.rootAction);
    }

    public static NavDirections actionAlternate() {
        return new ActionOnlyNavDirections(ResourceIds.alternateAction);
    }
}
