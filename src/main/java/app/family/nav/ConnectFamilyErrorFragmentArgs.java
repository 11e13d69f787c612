/*
 * Rebuilds the error screen's one argument, errorDescription, from a navigation Bundle through
 * fromBundle, the only factory. The key must be present, but its value may be null. Because of
 * that, getErrorDescription can return null, and equals, hashCode and toString all handle that
 * case.
 */
package app.family.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ConnectFamilyErrorFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ConnectFamilyErrorFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConnectFamilyErrorFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectFamilyErrorFragmentArgs __result = new ConnectFamilyErrorFragmentArgs();
    // Makes any values unparcelled from the bundle resolve their classes through this class's
    // loader.
    bundle.setClassLoader(ConnectFamilyErrorFragmentArgs.class.getClassLoader());
    // A missing key throws even though a null value is accepted, so a sender must put the key,
    // even if only with null.
    if (bundle.containsKey("errorDescription")) {
      String errorDescription;
      errorDescription = bundle.getString("errorDescription");
      __result.arguments.put("errorDescription", errorDescription);
    } else {
      throw new IllegalArgumentException("Required argument \"errorDescription\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getErrorDescription() {
    return (String) arguments.get("errorDescription");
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
    ConnectFamilyErrorFragmentArgs that = (ConnectFamilyErrorFragmentArgs) object;
    if (arguments.containsKey("errorDescription") != that.arguments.containsKey("errorDescription")) {
      return false;
    }
    // Two null descriptions are equal; a null description and a non-null one are not.
    if (getErrorDescription() != null ? !getErrorDescription().equals(that.getErrorDescription()) : that.getErrorDescription() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // A null description hashes to 31 * 1 + 0 = 31.
    result = 31 * result + (getErrorDescription() != null ? getErrorDescription().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ConnectFamilyErrorFragmentArgs{"
        + "errorDescription=" + getErrorDescription()
        + "}";
  }
}
