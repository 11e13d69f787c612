package args;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the Mobile ID step: the phone number.
 */
public class MobileIdFragmentArgs implements NavArgs {
    private final Bundle arguments;

    private MobileIdFragmentArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static MobileIdFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(MobileIdFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("phone")) {
            throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
        }
        return new MobileIdFragmentArgs(new Bundle(bundle));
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
        return "MobileIdFragmentArgs{" + arguments + "}";
    }
}
