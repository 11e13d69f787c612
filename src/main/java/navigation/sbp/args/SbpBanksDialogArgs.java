/*
 * Holds the single required, non-null alias argument for the banks dialog, built from either a
 * SavedStateHandle or a Bundle. Both factories apply the same rules. A missing key and a key
 * mapped to null each throw IllegalArgumentException, with different messages. The stored alias
 * then backs getAlias, equals, hashCode and toString.
 */
package navigation.sbp.args;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class SbpBanksDialogArgs implements NavArgs {

    private final HashMap arguments = new HashMap();

    private SbpBanksDialogArgs() {
    }

    public static SbpBanksDialogArgs fromSavedStateHandle(
            SavedStateHandle savedStateHandle) {
        SbpBanksDialogArgs __result = new SbpBanksDialogArgs();
        if (savedStateHandle.contains("alias")) {
            String alias;
            alias = savedStateHandle.get("alias");
            // A key that is present but mapped to null is rejected separately from a missing key,
            // so the message tells the two cases apart.
            if (alias == null) {
                throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("alias", alias);
        } else {
            throw new IllegalArgumentException("Required argument \"alias\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static SbpBanksDialogArgs fromBundle(@NonNull Bundle bundle) {
        var __result = new SbpBanksDialogArgs();
        bundle.setClassLoader(SbpBanksDialogArgs.class.getClassLoader());
        if (bundle.containsKey("alias")) {
            // getString also returns null when the stored value is not a String, and this check
            // then reports it as a null argument.
            var alias = bundle.getString("alias");
            if (alias == null) {
                throw new IllegalArgumentException("Argument \"alias\" is marked as non-null but was passed a null value.");
            }
            __result.arguments.put("alias", alias);
        } else {
            throw new IllegalArgumentException("Required argument \"alias\" is missing and does not have an android:defaultValue");
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public String getAlias() {
        return (String) arguments.get("alias");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        var that = (SbpBanksDialogArgs) object;
        if (arguments.containsKey("alias") !=
                that.arguments.containsKey("alias")) {
            return false;
        }
        // Both factories reject null, so in practice this compares two non-null strings with
        // String.equals.
        return getAlias() != null ? getAlias().equals(that.getAlias()) : that.getAlias() == null;
    }

    @Override
    public int hashCode() {
        var result = 1;
        // Example: alias "a" gives 31 * 1 + 97 = 128.
        result = 31 * result + (getAlias() != null ? getAlias().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SbpBanksDialogArgs{" +
                "alias=" + getAlias() +
                "}";
    }
}
