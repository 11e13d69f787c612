package navargs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the yes/no dialog: its text (key title) and its picture (key iconId).
 */
public class DialogArgs implements NavArgs {
    private final Bundle arguments;

    private DialogArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static DialogArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(DialogArgs.class.getClassLoader());
        if (!bundle.containsKey("title")) {
            throw new IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("title") == null) {
            throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("iconId")) {
            throw new IllegalArgumentException("Required argument \"iconId\" is missing and does not have an android:defaultValue");
        }
        return new DialogArgs(new Bundle(bundle));
    }

    @NonNull
    public String getText() {
        return arguments.getString("title");
    }

    public int getImageRes() {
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
        return "DialogArgs{" + arguments + "}";
    }
}
