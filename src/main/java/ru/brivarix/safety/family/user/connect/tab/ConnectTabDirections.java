package ru.brivarix.safety.family.user.connect.tab;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the dialog that confirms joining a family.
 */
public abstract class ConnectTabDirections {

    /**
     * Chooses the member who becomes admin of the family left.
     */
    @NonNull
    public static NavDirections actionChooseNewAdmin() {
        return new ActionOnlyNavDirections(R.id.actionChooseNewAdmin);
    }

    /**
     * Opens joining by code.
     */
    @NonNull
    public static NavDirections actionConnectByCode() {
        return new ActionOnlyNavDirections(R.id.actionConnectByCode);
    }
}
