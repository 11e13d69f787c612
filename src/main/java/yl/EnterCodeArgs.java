package yl;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the feature phone code step: the phone, its member name, the join token, and the
 * code length and resend time.
 */
public class EnterCodeArgs implements NavArgs {
    private final Bundle arguments;

    private EnterCodeArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static EnterCodeArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(EnterCodeArgs.class.getClassLoader());
        if (!bundle.containsKey("token")) {
            throw new IllegalArgumentException("Required argument \"token\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("token") == null) {
            throw new IllegalArgumentException("Argument \"token\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("name")) {
            throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("name") == null) {
            throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("phone")) {
            throw new IllegalArgumentException("Required argument \"phone\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("phone") == null) {
            throw new IllegalArgumentException("Argument \"phone\" is marked as non-null but was passed a null value.");
        }
        return new EnterCodeArgs(new Bundle(bundle));
    }

    @NonNull
    public String getToken() {
        return arguments.getString("token");
    }

    @NonNull
    public String getName() {
        return arguments.getString("name");
    }

    @NonNull
    public String getPhone() {
        return arguments.getString("phone");
    }

    public int getCodeLength() {
        return arguments.getInt("codeLength", 4);
    }

    public long getDurationSeconds() {
        return arguments.getLong("durationSeconds", 60L);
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
        return "EnterCodeArgs{" + arguments + "}";
    }
}
