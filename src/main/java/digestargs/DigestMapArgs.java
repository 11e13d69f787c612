package digestargs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the full-screen digest map: first is the member, second and third the start and
 * end of the period in milliseconds (keys userId, timeStart, timeEnd).
 */
public class DigestMapArgs implements NavArgs {
    private final Bundle arguments;

    private DigestMapArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static DigestMapArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(DigestMapArgs.class.getClassLoader());
        if (!bundle.containsKey("userId")) {
            throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("timeStart")) {
            throw new IllegalArgumentException("Required argument \"timeStart\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("timeEnd")) {
            throw new IllegalArgumentException("Required argument \"timeEnd\" is missing and does not have an android:defaultValue");
        }
        return new DigestMapArgs(new Bundle(bundle));
    }

    public long getFirst() {
        return arguments.getLong("userId");
    }

    public long getSecond() {
        return arguments.getLong("timeStart");
    }

    public long getThird() {
        return arguments.getLong("timeEnd");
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
        return "DigestMapArgs{" + arguments + "}";
    }
}
