/*
 * Rebuilds the four success-screen arguments from a navigation Bundle;
 * ConnectFamilyDirections.ActionConnectFamilySuccessful writes the same keys. fromBundle reads
 * inviterName, inviterUserId, groupId and method in that order and throws IllegalArgumentException
 * at the first missing key. A bundle short of several keys therefore reports only the first one
 * missing. Only method must be non-null. The other three may hold null values, and the getters,
 * equals, hashCode and toString all accept that.
 */
package app.family.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ConnectFamilySuccessfulFragmentArgs implements NavArgs {
  /**
   * Only fromBundle fills this map, and it either puts all four keys or throws, so each getter
   * finds its key.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ConnectFamilySuccessfulFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ConnectFamilySuccessfulFragmentArgs fromBundle(@NonNull Bundle bundle) {
    ConnectFamilySuccessfulFragmentArgs __result = new ConnectFamilySuccessfulFragmentArgs();
    // Makes any values unparcelled from the bundle resolve their classes through this class's
    // loader.
    bundle.setClassLoader(ConnectFamilySuccessfulFragmentArgs.class.getClassLoader());
    // The three nullable arguments must still be present as keys. A null value is stored as it is.
    if (bundle.containsKey("inviterName")) {
      String inviterName;
      inviterName = bundle.getString("inviterName");
      __result.arguments.put("inviterName", inviterName);
    } else {
      throw new IllegalArgumentException("Required argument \"inviterName\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("inviterUserId")) {
      String inviterUserId;
      inviterUserId = bundle.getString("inviterUserId");
      __result.arguments.put("inviterUserId", inviterUserId);
    } else {
      throw new IllegalArgumentException("Required argument \"inviterUserId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("groupId")) {
      String groupId;
      groupId = bundle.getString("groupId");
      __result.arguments.put("groupId", groupId);
    } else {
      throw new IllegalArgumentException("Required argument \"groupId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("method")) {
      String method;
      method = bundle.getString("method");
      // Only method is checked for null. This matches the check in the action's constructor, so
      // both ends reject a null method.
      if (method == null) {
        throw new IllegalArgumentException("Argument \"method\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("method", method);
    } else {
      throw new IllegalArgumentException("Required argument \"method\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Each getter casts the stored map value. getGroupId may return null, because fromBundle accepts
   * a null groupId.
   */
  @SuppressWarnings("unchecked")
  @Nullable
  public String getGroupId() {
    return (String) arguments.get("groupId");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getInviterName() {
    return (String) arguments.get("inviterName");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getInviterUserId() {
    return (String) arguments.get("inviterUserId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getMethod() {
    return (String) arguments.get("method");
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
    ConnectFamilySuccessfulFragmentArgs that = (ConnectFamilySuccessfulFragmentArgs) object;
    // Both instances come from fromBundle and so hold every key. The presence checks therefore
    // agree, and each value comparison decides, with null equal only to null.
    if (arguments.containsKey("inviterName") != that.arguments.containsKey("inviterName")) {
      return false;
    }
    if (getInviterName() != null ? !getInviterName().equals(that.getInviterName()) : that.getInviterName() != null) {
      return false;
    }
    if (arguments.containsKey("inviterUserId") != that.arguments.containsKey("inviterUserId")) {
      return false;
    }
    if (getInviterUserId() != null ? !getInviterUserId().equals(that.getInviterUserId()) : that.getInviterUserId() != null) {
      return false;
    }
    if (arguments.containsKey("groupId") != that.arguments.containsKey("groupId")) {
      return false;
    }
    if (getGroupId() != null ? !getGroupId().equals(that.getGroupId()) : that.getGroupId() != null) {
      return false;
    }
    if (arguments.containsKey("method") != that.arguments.containsKey("method")) {
      return false;
    }
    if (getMethod() != null ? !getMethod().equals(that.getMethod()) : that.getMethod() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    // Combines the four strings with multiplier 31, with a null string adding 0. With only method
    // set, to "a", the result is 31^4 + 97 = 923618.
    int result = 1;
    result = 31 * result + (getInviterName() != null ? getInviterName().hashCode() : 0);
    result = 31 * result + (getInviterUserId() != null ? getInviterUserId().hashCode() : 0);
    result = 31 * result + (getGroupId() != null ? getGroupId().hashCode() : 0);
    result = 31 * result + (getMethod() != null ? getMethod().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ConnectFamilySuccessfulFragmentArgs{"
        + "inviterName=" + getInviterName()
        + ", inviterUserId=" + getInviterUserId()
        + ", groupId=" + getGroupId()
        + ", method=" + getMethod()
        + "}";
  }
}
