package navigation;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the lock screen: title, message (key description), analytics screen name and
 * picture (key iconId).
 */
public class LockErrorFragmentArgs implements NavArgs {
    private final Bundle arguments;

    private LockErrorFragmentArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static LockErrorFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(LockErrorFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("screenName")) {
            throw new IllegalArgumentException("Required argument \"screenName\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("screenName") == null) {
            throw new IllegalArgumentException("Argument \"screenName\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("title") == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("description")) {
            throw new IllegalArgumentException("Required argument \"description\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("description") == null) {
            throw new IllegalArgumentException("Argument \"description\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("iconId")) {
            throw new IllegalArgumentException("Required argument \"iconId\" is missing and does not have an android:defaultValue");
        }
        return new LockErrorFragmentArgs(new Bundle(bundle));
    }

    @NonNull
    public String getScreenName() {
        return arguments.getString("screenName");
    }

    @NonNull
    public String getTitle() {
        return arguments.getString("title");
    }

    @NonNull
    public String getMessage() {
        return arguments.getString("description");
    }

    public int getDrawable() {
        return arguments.getInt("iconId");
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
        return "LockErrorFragmentArgs{" + arguments + "}";
    }
}
