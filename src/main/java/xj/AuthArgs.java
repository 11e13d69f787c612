package xj;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

/**
 * Arguments of the SMS code step of the new registration, read by its view model: code length,
 * token, and the phone (key phone), which the view model reads as resendDelay.
 */
public class AuthArgs implements NavArgs {
    private final Bundle arguments;

    private AuthArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static AuthArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(AuthArgs.class.getClassLoader());
        if (!bundle.containsKey("codeLength")) {
            throw new IllegalArgumentException("Required argument \"codeLength\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("authPhoneToken")) {
            throw new IllegalArgumentException("Required argument \"authPhoneToken\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("authPhoneToken") == null) {
            throw new IllegalArgumentException("Argument \"authPhoneToken\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("phone")) {
            throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
        }
        return new AuthArgs(new Bundle(bundle));
    }

    /**
     * Reads the same arguments from a view model's SavedStateHandle, which holds the
     * destination's arguments under their keys.
     */
    @NonNull
    public static AuthArgs from(@NonNull SavedStateHandle savedStateHandle) {
        Bundle bundle = new Bundle();
        if (savedStateHandle.contains("codeLength")) {
            Object value = savedStateHandle.get("codeLength");
            if (value != null) {
                bundle.putInt("codeLength", (Integer) value);
            }
        }
        if (savedStateHandle.contains("authPhoneToken")) {
            bundle.putString("authPhoneToken", savedStateHandle.<String>get("authPhoneToken"));
        }
        if (savedStateHandle.contains("phone")) {
            Object value = savedStateHandle.get("phone");
            if (value != null) {
                bundle.putLong("phone", (Long) value);
            }
        }
        return fromBundle(bundle);
    }

    public int getCodeLength() {
        return arguments.getInt("codeLength");
    }

    @NonNull
    public String getAuthPhoneToken() {
        return arguments.getString("authPhoneToken");
    }

    public long getPhone() {
        return arguments.getLong("phone");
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
        return "AuthArgs{" + arguments + "}";
    }
}
