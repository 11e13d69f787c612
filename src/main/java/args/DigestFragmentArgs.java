package args;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.Arrays;

import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo;

/**
 * Arguments of the digest: the members shown and whether a deep link opened it (key
 * isRedirectedFromDeeplink), which the digest reads as backgroundEnabled.
 */
public class DigestFragmentArgs implements NavArgs {
    private final Bundle arguments;

    private DigestFragmentArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static DigestFragmentArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(DigestFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("users")) {
            throw new IllegalArgumentException("Required argument \"users\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("users") == null) {
            throw new IllegalArgumentException("Argument \"users\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("isRedirectedFromDeeplink")) {
            throw new IllegalArgumentException("Required argument \"isRedirectedFromDeeplink\" is missing and does not have an android:defaultValue");
        }
        return new DigestFragmentArgs(new Bundle(bundle));
    }

    @NonNull
    public DigestUserInfo[] getUsers() {
        Parcelable[] values = arguments.getParcelableArray("users");
        return values == null ? null : Arrays.copyOf(values, values.length, DigestUserInfo[].class);
    }

    public boolean getBackgroundEnabled() {
        return arguments.getBoolean("isRedirectedFromDeeplink");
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
        return "DigestFragmentArgs{" + arguments + "}";
    }
}
