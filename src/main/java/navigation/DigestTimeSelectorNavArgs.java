package navigation;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

/**
 * Arguments of the period selector: the period (keys timeStart, timeEnd) and whether premium is
 * on (key premiumEnabled).
 */
public class DigestTimeSelectorNavArgs implements NavArgs {
    private final Bundle arguments;

    private DigestTimeSelectorNavArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static DigestTimeSelectorNavArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(DigestTimeSelectorNavArgs.class.getClassLoader());
        if (!bundle.containsKey("timeStart")) {
            throw new IllegalArgumentException("Required argument \"timeStart\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("timeEnd")) {
            throw new IllegalArgumentException("Required argument \"timeEnd\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("premiumEnabled")) {
            throw new IllegalArgumentException("Required argument \"premiumEnabled\" is missing and does not have an android:defaultValue");
        }
        return new DigestTimeSelectorNavArgs(new Bundle(bundle));
    }

    public long getStartTime() {
        return arguments.getLong("timeStart");
    }

    public long getEndTime() {
        return arguments.getLong("timeEnd");
    }

    public boolean isPremium() {
        return arguments.getBoolean("premiumEnabled");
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
        return "DigestTimeSelectorNavArgs{" + arguments + "}";
    }
}
