/*
 * Rebuilds the required isPremiumConnected flag for the premium success screen from a navigation
 * Bundle. fromBundle throws IllegalArgumentException when the key is absent, so the getter can
 * unbox the stored Boolean without meeting null.
 */
package app.premium.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PremiumSuccessConnectFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PremiumSuccessConnectFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static PremiumSuccessConnectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PremiumSuccessConnectFragmentArgs __result = new PremiumSuccessConnectFragmentArgs();
    // Makes any values unparcelled from the bundle resolve their classes through this class's
    // loader.
    bundle.setClassLoader(PremiumSuccessConnectFragmentArgs.class.getClassLoader());
    // A present key whose value is not a boolean reads as false, because getBoolean falls back to
    // its default.
    if (bundle.containsKey("isPremiumConnected")) {
      boolean isPremiumConnected;
      isPremiumConnected = bundle.getBoolean("isPremiumConnected");
      __result.arguments.put("isPremiumConnected", isPremiumConnected);
    } else {
      throw new IllegalArgumentException("Required argument \"isPremiumConnected\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean isPremiumConnected() {
    return (boolean) arguments.get("isPremiumConnected");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PremiumSuccessConnectFragmentArgs that = (PremiumSuccessConnectFragmentArgs) object;
    if (arguments.containsKey("isPremiumConnected") != that.arguments.containsKey("isPremiumConnected")) {
      return false;
    }
    // Compares the primitive flags directly. The presence checks above always agree for built
    // instances.
    if (isPremiumConnected() != that.isPremiumConnected()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // true hashes to 31 + 1 = 32, and false hashes to 31 + 0 = 31.
    result = 31 * result + (isPremiumConnected() ? 1 : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PremiumSuccessConnectFragmentArgs{"
        + "isPremiumConnected=" + isPremiumConnected()
        + "}";
  }
}
