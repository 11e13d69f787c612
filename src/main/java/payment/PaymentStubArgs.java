package payment;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

/**
 * Arguments of the card payment: the subscription alias.
 */
public class PaymentStubArgs implements NavArgs {
    private final Bundle arguments;

    private PaymentStubArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static PaymentStubArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(PaymentStubArgs.class.getClassLoader());
        if (!bundle.containsKey("alias")) {
            throw new IllegalArgumentException("Required argument \"alias\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("alias") == null) {
            throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
        }
        return new PaymentStubArgs(new Bundle(bundle));
    }

    /**
     * Reads the same arguments from a view model's SavedStateHandle, which holds the
     * destination's arguments under their keys.
     */
    @NonNull
    public static PaymentStubArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        Bundle bundle = new Bundle();
        if (savedStateHandle.contains("alias")) {
            bundle.putString("alias", savedStateHandle.<String>get("alias"));
        }
        return fromBundle(bundle);
    }

    @NonNull
    public String getAlias() {
        return arguments.getString("alias");
    }

    /**
     * The arguments as a new Bundle under the keys fromBundle reads.
     */
    @NonNull
    public Bundle toBundle() {
        return new Bundle(arguments);
    }

    @Override
    public String toString() {
        return "PaymentStubArgs{" + arguments + "}";
    }
}
