package ru.brivarix.safety.family.main;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;
import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo;

/**
 * Global actions of the graph of the nav host inside the main screen (dialog_graph, id
 * mainGraph): the screens the bottom menu and the map open over the map.
 */
public abstract class MainGraphDirections {

    /**
     * Opens the place editor at the point for a new place (the editor's place argument is null);
     * name is the place name to suggest, or null.
     */
    @NonNull
    public static NavDirections actionAddPlace(@NonNull Double lat, @NonNull Double lon, @NonNull String category, @Nullable String name) {
        if (lat == null) {
            throw new IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.");
        }
        if (lon == null) {
            throw new IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.");
        }
        if (category == null) {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("lat", lat);
        arguments.putSerializable("lon", lon);
        arguments.putString("category", category);
        arguments.putString("name", name);
        arguments.putParcelable("place", null);
        return new Action(R.id.actionAddPlace, arguments);
    }

    /**
     * Asks to confirm joining the family of the invite code.
     */
    @NonNull
    public static NavDirections actionConfirmDialog(@NonNull String code) {
        if (code == null) {
            throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("code", code);
        return new Action(R.id.actionConfirmDialog, arguments);
    }

    /**
     * Opens the digest of the members; isRedirectedFromDeeplink is true when a deep link opened it.
     */
    @NonNull
    public static NavDirections actionDigestScreen(@NonNull DigestUserInfo[] users, boolean isRedirectedFromDeeplink) {
        if (users == null) {
            throw new IllegalArgumentException("Argument \"users\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putParcelableArray("users", users);
        arguments.putBoolean("isRedirectedFromDeeplink", isRedirectedFromDeeplink);
        return new Action(R.id.actionDigestScreen, arguments);
    }

    /**
     * Opens joining a family by code or QR.
     */
    @NonNull
    public static NavDirections actionEnterToFamily() {
        return new ActionOnlyNavDirections(R.id.actionEnterToFamily);
    }

    /**
     * Opens the notifications list.
     */
    @NonNull
    public static NavDirections actionNotifications() {
        return new ActionOnlyNavDirections(R.id.actionNotifications);
    }

    /**
     * Opens the places list around the point.
     */
    @NonNull
    public static NavDirections actionPlaces(@NonNull Double lat, @NonNull Double lon, @NonNull String category) {
        if (lat == null) {
            throw new IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.");
        }
        if (lon == null) {
            throw new IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.");
        }
        if (category == null) {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putSerializable("lat", lat);
        arguments.putSerializable("lon", lon);
        arguments.putString("category", category);
        return new Action(R.id.actionPlaces, arguments);
    }

    /**
     * Opens the settings.
     */
    @NonNull
    public static NavDirections actionSettings() {
        return new ActionOnlyNavDirections(R.id.actionSettings);
    }

    /**
     * Opens the SOS screen.
     */
    @NonNull
    public static NavDirections actionSosScreen() {
        return new ActionOnlyNavDirections(R.id.actionSosScreen);
    }

    /**
     * An action with its id and the arguments the destination reads; getArguments hands out a
     * copy, so a caller that changes it leaves the action as it was.
     */
    private static final class Action implements NavDirections {
        private final int actionId;
        private final Bundle arguments;

        private Action(int actionId, @NonNull Bundle arguments) {
            this.actionId = actionId;
            this.arguments = arguments;
        }

        @Override
        public int getActionId() {
            return actionId;
        }

        @NonNull
        @Override
        public Bundle getArguments() {
            return new Bundle(arguments);
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            Action that = (Action) object;
            return actionId == that.actionId && arguments.toString().equals(that.arguments.toString());
        }

        @Override
        public int hashCode() {
            return 31 * actionId + arguments.toString().hashCode();
        }

        @Override
        public String toString() {
            return "Action(actionId=" + actionId + "){" + arguments + "}";
        }
    }
}
