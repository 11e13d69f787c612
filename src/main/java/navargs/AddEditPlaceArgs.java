package navargs;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;
import java.io.Serializable;
import ru.brivarix.safety.family.places.EditedPlace;

/**
 * Arguments of the place editor: the point (keys lat, lon), the category label and the edited
 * place, null for a new place.
 */
public class AddEditPlaceArgs implements NavArgs {
    private final Bundle arguments;

    private AddEditPlaceArgs(@NonNull Bundle arguments) {
        this.arguments = arguments;
    }

    /**
     * Copies the arguments out of the destination's Bundle. A required key that is missing
     * throws IllegalArgumentException; a key with a default value may be left out.
     */
    @NonNull
    public static AddEditPlaceArgs fromBundle(@NonNull Bundle bundle) {
        bundle.setClassLoader(AddEditPlaceArgs.class.getClassLoader());
        if (!bundle.containsKey("category")) {
            throw new IllegalArgumentException("Required argument \"category\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("category") == null) {
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("place")) {
            throw new IllegalArgumentException("Required argument \"place\" is missing and does not have an android:defaultValue");
        }
        if (!bundle.containsKey("lat")) {
            throw new IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("lat") == null) {
            throw new IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.");
        }
        if (!bundle.containsKey("lon")) {
            throw new IllegalArgumentException("Required argument \"lon\" is missing and does not have an android:defaultValue");
        }
        if (bundle.get("lon") == null) {
            throw new IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.");
        }
        return new AddEditPlaceArgs(new Bundle(bundle));
    }

    @NonNull
    public String getCategory() {
        return arguments.getString("category");
    }

    @Nullable
    public EditedPlace getPlace() {
        return arguments.getParcelable("place");
    }

    @NonNull
    public Double getLatitude() {
        return (Double) arguments.getSerializable("lat");
    }

    @NonNull
    public Double getLongitude() {
        return (Double) arguments.getSerializable("lon");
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
        return "AddEditPlaceArgs{" + arguments + "}";
    }
}
