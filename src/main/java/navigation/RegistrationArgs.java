package navigation;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the SMS code step: the phone, the code length and the token of the phone
 * authorisation.
 */
public class RegistrationArgs implements NavArgs {
    private final Bundle arguments;

    private RegistrationArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static RegistrationArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(RegistrationArgs.class.getClassLoader());
        if (!bundle.containsKey("phone")) {
            throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("codeLength")) {
            throw new IllegalArgumentException("Required argument \"codeLength\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("authPhoneToken")) {
            throw new IllegalArgumentException("Required argument \"authPhoneToken\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("authPhoneToken") == null) {
            throw new IllegalArgumentException("Argument \"authPhoneToken\" is marked as non-null but was passed a null value.");
        }
        return new RegistrationArgs(new Bundle(bundle));
    }

    public long getPhone() {
        return arguments.getLong("phone");
    }

    public int getCodeLength() {
        return arguments.getInt("codeLength");
    }

    @NonNull
    public String getAuthPhoneToken() {
        return arguments.getString("authPhoneToken");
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
        return "RegistrationArgs{" + arguments + "}";
    }
}
