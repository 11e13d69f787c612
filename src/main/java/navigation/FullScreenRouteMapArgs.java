package navigation;

import android.os.Bundle;
import android.os.Parcelable;
import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;
import java.util.Arrays;
import ru.brivarix.safety.family.user.details.data.MotionLocation;

/**
 * Arguments of the full-screen route: its locations.
 */
public class FullScreenRouteMapArgs implements NavArgs {
    private final Bundle arguments;

    private FullScreenRouteMapArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static FullScreenRouteMapArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(FullScreenRouteMapArgs.class.getClassLoader());
        if (!bundle.containsKey("locations")) {
            throw new IllegalArgumentException("Required argument \"locations\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("locations") == null) {
            throw new IllegalArgumentException("Argument \"locations\" is marked as non-null but was passed a null value.");
        }
        return new FullScreenRouteMapArgs(new Bundle(bundle));
    }

    @NonNull
    public MotionLocation[] getLocations() {
        Parcelable[] values = arguments.getParcelableArray("locations");
        return values == null ? null : Arrays.copyOf(values, values.length, MotionLocation[].class);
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
        return "FullScreenRouteMapArgs{" + arguments + "}";
    }
}
