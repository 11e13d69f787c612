/*
 * Reads the one required "code" string from a navigation Bundle and gives the dialog value-based
 * equality over it. The constructor is private, so fromBundle is the only way to build an
 * instance. fromBundle rejects a bundle that lacks the key or maps it to null, so getCode never
 * returns null for an instance it built.
 */
package app.family.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ConfirmFromLinkDialogFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values. Only fromBundle fills it; the getter, equals, hashCode and
   * toString read it.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ConfirmFromLinkDialogFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConfirmFromLinkDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConfirmFromLinkDialogFragmentArgs __result = new ConfirmFromLinkDialogFragmentArgs();
    // Makes any values unparcelled from the bundle resolve their classes through this class's
    // loader.
    bundle.setClassLoader(ConfirmFromLinkDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("code")) {
      String code;
      code = bundle.getString("code");
      // A present key with a null value is rejected in the same way as a missing key.
      if (code == null) {
        throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("code", code);
    } else {
      throw new IllegalArgumentException("Required argument \"code\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getCode() {
    return (String) arguments.get("code");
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
    ConfirmFromLinkDialogFragmentArgs that = (ConfirmFromLinkDialogFragmentArgs) object;
    if (arguments.containsKey("code") != that.arguments.containsKey("code")) {
      return false;
    }
    if (getCode() != null ? !getCode().equals(that.getCode()) : that.getCode() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // For code "a" (hash 97) this gives 31 * 1 + 97 = 128.
    result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ConfirmFromLinkDialogFragmentArgs{"
        + "code=" + getCode()
        + "}";
  }
}
