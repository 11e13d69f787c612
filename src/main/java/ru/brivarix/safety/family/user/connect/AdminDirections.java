package ru.brivarix.safety.family.user.connect;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the dialog that chooses how to bring a member into the family.
 */
public abstract class AdminDirections {

    /**
     * Opens joining by code.
     */
    @NonNull
    public static NavDirections actionConnectByCode() {
        return new ActionOnlyNavDirections(R.id.actionConnectByCode);
    }

    /**
     * Asks to confirm leaving the current family before joining another.
     */
    @NonNull
    public static NavDirections actionConfirmDialog() {
        return new ActionOnlyNavDirections(R.id.actionConfirmDialog);
    }

    /**
     * Opens joining a family; newAdminId is the member who becomes admin of the family left,
     * or null.
     */
    @NonNull
    public static NavDirections actionConfirmDialogFragment(@Nullable Long newAdminId) {
        Bundle arguments = new Bundle();
        arguments.putSerializable("newAdminId", newAdminId);
        return new Action(R.id.actionConfirmDialogFragment, arguments);
    }

    /**
     * Adds a smartphone by code or QR.
     */
    @NonNull
    public static NavDirections actionAddPhone() {
        return new ActionOnlyNavDirections(R.id.actionAddPhone);
    }

    /**
     * Adds a feature phone by its number.
     */
    @NonNull
    public static NavDirections actionAddFeaturephone() {
        return new ActionOnlyNavDirections(R.id.actionAddFeaturephone);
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
