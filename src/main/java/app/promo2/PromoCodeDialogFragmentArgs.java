/*
 * Parses the required "status" navigation argument from a Bundle. fromBundle is the only way to
 * build an instance and throws IllegalArgumentException unless the bundle holds a non-null status
 * string. The value lives in a map keyed by argument name, which equals, hashCode and toString
 * read through getStatus.
 */
package app.promo2;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PromoCodeDialogFragmentArgs implements NavArgs {
    /**
     * Keyed by argument name; after fromBundle returns it holds one non-null String under
     * "status".
     */
    private final HashMap arguments = new HashMap();

    private PromoCodeDialogFragmentArgs() {
    }

    @NonNull
    public static PromoCodeDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PromoCodeDialogFragmentArgs promoCodeDialogFragmentArgs = new PromoCodeDialogFragmentArgs();
        // Sets the class loader before any value is read, since Bundle uses it when unparcelling
        // its contents.
        bundle.setClassLoader(PromoCodeDialogFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("status")) {
            String string = bundle.getString("status");
            if (string != null) {
                promoCodeDialogFragmentArgs.arguments.put("status", string);
                return promoCodeDialogFragmentArgs;
            }
            // A key present with a null value and an absent key get different messages.
            throw new IllegalArgumentException("Argument \"status\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"status\" is missing and does not have an android:defaultValue");
    }

    public String getStatus() {
        return (String) this.arguments.get("status");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PromoCodeDialogFragmentArgs promoCodeDialogFragmentArgs = (PromoCodeDialogFragmentArgs) obj;
        if (this.arguments.containsKey("status") != promoCodeDialogFragmentArgs.arguments.containsKey("status")) {
            return false;
        }
        if (getStatus() != null ? !getStatus().equals(promoCodeDialogFragmentArgs.getStatus()) : promoCodeDialogFragmentArgs.getStatus() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With status "abc" this is 31 + "abc".hashCode(); with no status it would be 31.
        return 31 + (getStatus() != null ? getStatus().hashCode() : 0);
    }

    @Override
    public String toString() {
        return "PromoCodeDialogFragmentArgs{status=" + getStatus() + "}";
    }
}
