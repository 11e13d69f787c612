package onboardingnav;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

/**
 * Arguments of the screen that shows the family joined: the family or inviter name (key
 * inviterName) and its id (key inviterUserId).
 */
public class ConnectSuccessArgs implements NavArgs {
    private final Bundle arguments;

    private ConnectSuccessArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static ConnectSuccessArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(ConnectSuccessArgs.class.getClassLoader());
        if (!bundle.containsKey("inviterName")) {
            throw new IllegalArgumentException("Required argument \"inviterName\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("inviterUserId")) {
            throw new IllegalArgumentException("Required argument \"inviterUserId\" is missing and does not have an android:defaultValue");
        }
        return new ConnectSuccessArgs(new Bundle(bundle));
    }

    @Nullable
    public String getUserName() {
        return arguments.getString("inviterName");
    }

    @Nullable
    public String getUserId() {
        return arguments.getString("inviterUserId");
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
        return "ConnectSuccessArgs{" + arguments + "}";
    }
}
