package ru.brivarix.safety.family.premium;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import ru.brivarix.safety.family.R;

/**
 * Actions of the payment screens of the premium flow.
 */
public abstract class PremiumDirections {

    /**
     * Shows the result; isPremiumConnected tells whether premium is on now.
     */
    @NonNull
    public static NavDirections premiumSuccessAction(boolean isPremiumConnected) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isPremiumConnected", isPremiumConnected);
        return new Action(R.id.premiumSuccessAction, arguments);
    }

    /**
     * Asks for the SMS code of a carrier payment.
     */
    @NonNull
    public static NavDirections cdpSmsAction(@NonNull String alias) {
        if (alias == null) {
            throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("alias", alias);
        return new Action(R.id.cdpSmsAction, arguments);
    }

    /**
     * Opens the card payment page.
     */
    @NonNull
    public static NavDirections cardPaymentAction(@NonNull String alias) {
        if (alias == null) {
            throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("alias", alias);
        return new Action(R.id.cardPaymentAction, arguments);
    }

    /**
     * Offers the bank apps for an SBP payment.
     */
    @NonNull
    public static NavDirections sbpBanksDialogAction(@NonNull String alias) {
        if (alias == null) {
            throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
        }
        Bundle arguments = new Bundle();
        arguments.putString("alias", alias);
        return new Action(R.id.sbpBanksDialogAction, arguments);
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
