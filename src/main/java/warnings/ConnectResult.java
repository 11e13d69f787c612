package warnings;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the warnings dialog: the member whose warnings are listed (key userId, as the
 * warning actions of the digest and the member details put it).
 */
public class ConnectResult implements NavArgs {
    private final Bundle arguments;

    private ConnectResult(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static ConnectResult fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ConnectResult.class.getClassLoader());
        if (!bundle.containsKey("userId")) {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        return new ConnectResult(new Bundle(bundle));
    }

    public long getId() {
        return arguments.getLong("userId");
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
        return "ConnectResult{" + arguments + "}";
    }
}
