/*
 * Reads the optional newAdminId long from a navigation Bundle and defaults it to 0 when the key is
 * absent. fromBundle therefore never throws on a missing key, and getNewAdminId always has a value
 * to unbox.
 */
package app.family.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class TabConnectToFamilyFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private TabConnectToFamilyFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static TabConnectToFamilyFragmentArgs fromBundle(@NonNull Bundle bundle) {
    TabConnectToFamilyFragmentArgs __result = new TabConnectToFamilyFragmentArgs();
    bundle.setClassLoader(TabConnectToFamilyFragmentArgs.class.getClassLoader());
    // A present key is read with getLong, and an absent key falls back to 0L, so callers cannot
    // tell an explicit 0 from a missing argument.
    if (bundle.containsKey("newAdminId")) {
      long newAdminId;
      newAdminId = bundle.getLong("newAdminId");
      __result.arguments.put("newAdminId", newAdminId);
    } else {
      __result.arguments.put("newAdminId", 0L);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public long getNewAdminId() {
    return (long) arguments.get("newAdminId");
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
    TabConnectToFamilyFragmentArgs that = (TabConnectToFamilyFragmentArgs) object;
    if (arguments.containsKey("newAdminId") != that.arguments.containsKey("newAdminId")) {
      return false;
    }
    if (getNewAdminId() != that.getNewAdminId()) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Folds the high 32 bits into the low ones, as Long.hashCode does. A value of 0 gives 31, and
    // 1L << 32 gives (int) (2^32 ^ 1) = 1, so 32.
    result = 31 * result + (int) (getNewAdminId() ^ (getNewAdminId() >>> 32));
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "TabConnectToFamilyFragmentArgs{"
        + "newAdminId=" + getNewAdminId()
        + "}";
  }
}
