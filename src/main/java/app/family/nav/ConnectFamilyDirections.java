/*
 * Builds the NavDirections for the connect-to-family screens. Three of its actions take no
 * arguments and are wrapped in ActionOnlyNavDirections, and the error action is delegated to
 * FamilyMainDirections. The success action carries the inviter, the group and the join method. It
 * keeps its four arguments in a map and copies them into a fresh Bundle on each getArguments call,
 * under the keys that ConnectFamilySuccessfulFragmentArgs.fromBundle requires. Equality and
 * hashing on the success action cover every argument plus the action id.
 */
package app.family.nav;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;
import ru.brivarix.safety.family.R;
import ru.brivarix.safety.family.main.FamilyMainDirections;

import java.util.HashMap;

public abstract class ConnectFamilyDirections {

  /**
   * Carries no arguments, so only the action id taken from ResourceIds reaches the navigator.
   */
  @NonNull
  public static NavDirections actionCodeInfo() {
    return new ActionOnlyNavDirections(ResourceIds.actionOnly);
  }

  /**
   * Three of the arguments may be null. method may not be, and the constructor throws
   * IllegalArgumentException if it is.
   */
  @NonNull
  public static ActionConnectFamilySuccessful actionConnectFamilySuccessful(
      @Nullable String inviterName, @Nullable String inviterUserId, @Nullable String groupId,
      @NonNull String method) {
    return new ActionConnectFamilySuccessful(inviterName, inviterUserId, groupId, method);
  }

  @NonNull
  public static NavDirections actionChooseNewAdmin() {
    return new ActionOnlyNavDirections(R.id.actionChooseNewAdmin);
  }

  /**
   * Shows why joining failed; the description may be null.
   */
  @NonNull
  public static NavDirections actionConnectFamilyError(@Nullable String errorDescription) {
    // Returns whatever FamilyMainDirections.connectFamilyError builds, so its action id and
    // argument layout are defined there.
    return FamilyMainDirections.connectFamilyError(errorDescription);
  }

  @NonNull
  public static NavDirections actionQrCodeInfo() {
    return new ActionOnlyNavDirections(ResourceIds.actionOnlyAlternate);
  }

  /**
   * The success action. The private constructor fills its argument map once, so each getter reads
   * back exactly what the factory method received.
   */
  public static class ActionConnectFamilySuccessful implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionConnectFamilySuccessful(@Nullable String inviterName,
        @Nullable String inviterUserId, @Nullable String groupId, @NonNull String method) {
      // Each nullable value is stored even when it is null, so its key is still present and
      // reaches the Bundle. The destination's fromBundle throws if any of these keys is missing.
      this.arguments.put("inviterName", inviterName);
      this.arguments.put("inviterUserId", inviterUserId);
      this.arguments.put("groupId", groupId);
      // This check runs after the three puts. The throw discards the half-filled object, so the
      // order has no visible effect.
      if (method == null) {
        throw new IllegalArgumentException("Argument \"method\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("method", method);
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call, so a caller that changes it cannot alter this action's
      // stored arguments.
      Bundle __result = new Bundle();
      // All four checks are true, because the constructor puts each key. A null value is copied as
      // a present key holding a null string.
      if (arguments.containsKey("inviterName")) {
        String _savedArg_inviterName = (String) arguments.get("inviterName");
        __result.putString("inviterName", _savedArg_inviterName);
      }
      if (arguments.containsKey("inviterUserId")) {
        String _savedArg_inviterUserId = (String) arguments.get("inviterUserId");
        __result.putString("inviterUserId", _savedArg_inviterUserId);
      }
      if (arguments.containsKey("groupId")) {
        String _savedArg_groupId = (String) arguments.get("groupId");
        __result.putString("groupId", _savedArg_groupId);
      }
      if (arguments.containsKey("method")) {
        String _savedArg_method = (String) arguments.get("method");
        __result.putString("method", _savedArg_method);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return ResourceIds.actionConnectFamilySuccessful;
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
    @Nullable
    public String getGroupId() {
      return (String) arguments.get("groupId");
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
      // Compares each argument's presence and then its value, with null equal only to null, and
      // finally compares the action id.
      ActionConnectFamilySuccessful that = (ActionConnectFamilySuccessful) object;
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @SuppressWarnings("unchecked")
    @Override
    public int hashCode() {
      // Folds the four strings and the action id with multiplier 31, with a null string adding 0.
      // With all four strings null the result is 31^5 = 28629151 plus the action id.
      int result = 1;
      result = 31 * result + (getInviterName() != null ? getInviterName().hashCode() : 0);
      result = 31 * result + (getInviterUserId() != null ? getInviterUserId().hashCode() : 0);
      result = 31 * result + (getGroupId() != null ? getGroupId().hashCode() : 0);
      result = 31 * result + (getMethod() != null ? getMethod().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @SuppressWarnings("unchecked")
    @Override
    public String toString() {
      return "ActionConnectFamilySuccessful(actionId=" + getActionId() + "){"
          + "inviterName=" + getInviterName()
          + ", inviterUserId=" + getInviterUserId()
          + ", groupId=" + getGroupId()
          + ", method=" + getMethod()
          + "}";
    }
  }
}
