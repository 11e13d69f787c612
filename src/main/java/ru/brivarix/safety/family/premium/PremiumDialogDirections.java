package ru.brivarix.safety.family.premium;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the paywall.
 */
public abstract class PremiumDialogDirections {

    /**
     * Shows the result; isPremiumConnected tells whether premium is on now.
     */
    @NonNull
    public static NavDirections premiumSuccessAction(boolean isPremiumConnected) {
        return PremiumDirections.premiumSuccessAction(isPremiumConnected);
    }

    /**
     * Leaves the premium flow.
     */
    @NonNull
    public static NavDirections closeFlow() {
        return new ActionOnlyNavDirections(R.id.closeFlow);
    }

    /**
     * Shows the page in a dialog.
     */
    @NonNull
    public static NavDirections webViewActionDialog(@NonNull String url) {
        if (url == null) {
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("url", url);
        return new Action(R.id.webViewActionDialog, arguments);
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
