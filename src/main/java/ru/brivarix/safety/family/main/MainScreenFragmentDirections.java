package ru.brivarix.safety.family.main;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the main screen in the activity graph: the lock and sign-in screens, the map type
 * dialog and the results of joining a family by link.
 */
public abstract class MainScreenFragmentDirections {

    /**
     * Opens the map type dialog.
     */
    @NonNull
    public static NavDirections actionMap() {
        return new ActionOnlyNavDirections(R.id.actionMap);
    }

    /**
     * Shows the lock screen with its texts, its analytics screen name and its picture.
     */
    @NonNull
    public static NavDirections actionLock(@NonNull String title, @NonNull String description, @NonNull String screenName, int iconId) {
        return MainNavDirections.lockAction(title, description, screenName, iconId);
    }

    /**
     * Leaves the main screen for sign-in.
     */
    @NonNull
    public static NavDirections actionLogin() {
        return new ActionOnlyNavDirections(R.id.actionLogin);
    }

    /**
     * Leaves the main screen for the onboarding.
     */
    @NonNull
    public static NavDirections actionOnboarding() {
        return new ActionOnlyNavDirections(R.id.actionOnboarding);
    }

    /**
     * Asks to confirm joining the family of the invite code.
     */
    @NonNull
    public static NavDirections actionConfirmDialog(@NonNull String code) {
        return FamilyMainDirections.confirmDialog(code);
    }

    /**
     * Shows why joining the family failed.
     */
    @NonNull
    public static NavDirections actionConnectFamilyError(@Nullable String errorDescription) {
        return FamilyMainDirections.connectFamilyError(errorDescription);
    }

    /**
     * Shows that joining the family succeeded.
     */
    @NonNull
    public static NavDirections actionConnectFamilySuccessful(@Nullable String inviterName, @Nullable String inviterUserId, @Nullable String groupId, @NonNull String method) {
        return FamilyMainDirections.connectFamilySuccessful(inviterName, inviterUserId, groupId, method);
    }
}
