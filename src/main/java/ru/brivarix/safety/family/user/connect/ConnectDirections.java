package ru.brivarix.safety.family.user.connect;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the add-member screen.
 */
public abstract class ConnectDirections {

    /**
     * Asks for the code sent to the feature phone that is joining.
     */
    @NonNull
    public static NavDirections actionConfirmConnectFeaturePhone(@NonNull String phone, @NonNull String name, int role, int memberId, @NonNull String token) {
        if (phone == null) {
            throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
        }
        if (name == null) {
            throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
        }
        if (token == null) {
            throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("phone", phone);
        arguments.putString("name", name);
        arguments.putInt("role", role);
        arguments.putInt("memberId", memberId);
        arguments.putString("token", token);
        return new Action(R.id.actionConfirmConnectFeaturePhone, arguments);
    }

    /**
     * Shows the page in a dialog.
     */
    @NonNull
    public static NavDirections actionWebViewDialog(@NonNull String url) {
        if (url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        return new Action(R.id.actionWebViewDialog, arguments);
    }

    /**
     * Leaves the add-member flow.
     */
    @NonNull
    public static NavDirections closeFlow() {
        return new ActionOnlyNavDirections(R.id.closeFlow);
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
