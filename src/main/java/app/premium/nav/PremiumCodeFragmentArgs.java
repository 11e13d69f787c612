/*
 * Rebuilds the required, non-null alias string for the premium code screen, from either a
 * navigation Bundle or a SavedStateHandle. Both factories apply the same rule: a missing key or a
 * null value throws IllegalArgumentException. getAlias therefore always returns a non-null string
 * for a built instance.
 */
package app.premium.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class PremiumCodeFragmentArgs implements NavArgs {
  /**
   * Holds only the alias key once a factory returns.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private PremiumCodeFragmentArgs() {
  }

  /**
   * Follows the same steps as fromBundle. A value of another type fails at the assignment with
   * ClassCastException.
   */
  @SuppressWarnings("unchecked")
  public static PremiumCodeFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    PremiumCodeFragmentArgs __result = new PremiumCodeFragmentArgs();
    if (savedStateHandle.contains("alias")) {
      String alias = savedStateHandle.get("alias");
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
  @NonNull
  public static PremiumCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PremiumCodeFragmentArgs __result = new PremiumCodeFragmentArgs();
    // Makes any values unparcelled from the bundle resolve their classes through this class's
    // loader.
    bundle.setClassLoader(PremiumCodeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("alias")) {
      String alias;
      // getString returns null both for a stored null and for a non-string value under the key,
      // and either case then throws below.
      alias = bundle.getString("alias");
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
  @NonNull
  public String getAlias() {
    return (String) arguments.get("alias");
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
    PremiumCodeFragmentArgs that = (PremiumCodeFragmentArgs) object;
    // Both factories put the key, so presence always agrees and the string comparison decides.
    if (arguments.containsKey("alias") != that.arguments.containsKey("alias")) {
      return false;
    }
    if (getAlias() != null ? !getAlias().equals(that.getAlias()) : that.getAlias() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // An alias "ab" (hash 3105) gives 31 + 3105 = 3136.
    result = 31 * result + (getAlias() != null ? getAlias().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "PremiumCodeFragmentArgs{"
        + "alias=" + getAlias()
        + "}";
  }
}
