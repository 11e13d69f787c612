package app.navigation2;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

public abstract class MainNavActions {

    public static NavDirections getMainActionOne() {
        return new ActionOnlyNavDirections(ResourceIds.mainFirstAction);
    }

    public static NavDirections getMainActionTwo() {
        return new ActionOnlyNavDirections(ResourceIds.secondAction);
    }

    public static NavDirections getMainActionThree() {
        return new ActionOnlyNavDirections(ResourceIds.thirdAction);
    }
}
