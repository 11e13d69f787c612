/*
 * Reads ten required navigation arguments for a user detail screen from a Bundle into a private
 * map keyed by argument name. It throws as soon as any key is missing. Primitive-typed arguments
 * are read with the typed Bundle getters and stored boxed. The two strings must also be non-null,
 * while the Double, Long and MarkerMessage arguments may be null. Instances come only from
 * fromBundle, and getters cast or unbox straight from the map. equals and hashCode walk the same
 * ten arguments in the same order, so equal instances hash alike.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.brivarix.safety.family.main.utils.MarkerMessage;

public class UserDetailsFragmentArgs implements NavArgs {
  /**
   * Holds Long, String, Boolean, Integer, Double and MarkerMessage values, so each getter casts to
   * the type its key was stored with.
   */
  private final HashMap values = new HashMap();

  private UserDetailsFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static UserDetailsFragmentArgs fromBundle(@NonNull Bundle bundle) {
    UserDetailsFragmentArgs __result = new UserDetailsFragmentArgs();
    // Set before reading so classes loaded alongside this one, such as the type of message, can be
    // resolved when the bundle is unparceled.
    bundle.setClassLoader(UserDetailsFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("userId")) {
      long userId;
      // getLong returns 0 when the key holds a non-long value, so only presence is enforced here,
      // not type.
      userId = bundle.getLong("userId");
      __result.values.put("userId", userId);
    } else {
      throw new IllegalArgumentException("Required argument \"userId\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("name")) {
      String name;
      name = bundle.getString("name");
      // getString yields null both for an explicit null and for a non-string value, and this check
      // rejects either one.
      if (name == null) {
        throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("name", name);
    } else {
      throw new IllegalArgumentException("Required argument \"name\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isMe")) {
      boolean isMe;
      isMe = bundle.getBoolean("isMe");
      __result.values.put("isMe", isMe);
    } else {
      throw new IllegalArgumentException("Required argument \"isMe\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("power")) {
      int power;
      power = bundle.getInt("power");
      __result.values.put("power", power);
    } else {
      throw new IllegalArgumentException("Required argument \"power\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("platform")) {
      String platform;
      platform = bundle.getString("platform");
      if (platform == null) {
        throw new IllegalArgumentException("Argument \"platform\" is marked as non-null but was passed a null value.");
      }
      __result.values.put("platform", platform);
    } else {
      throw new IllegalArgumentException("Required argument \"platform\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lat")) {
      Double lat;
      if (Parcelable.class.isAssignableFrom(Double.class) || Serializable.class.isAssignableFrom(Double.class)) {
        // Unlike the typed getters above, this cast throws ClassCastException if the key holds
        // another type; a null value passes and is stored.
        lat = (Double) bundle.get("lat");
      } else {
        throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("lat", lat);
    } else {
      throw new IllegalArgumentException("Required argument \"lat\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("lon")) {
      Double lon;
      if (Parcelable.class.isAssignableFrom(Double.class) || Serializable.class.isAssignableFrom(Double.class)) {
        lon = (Double) bundle.get("lon");
      } else {
        throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("lon", lon);
    } else {
      throw new IllegalArgumentException("Required argument \"lon\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("locTime")) {
      Long locTime;
      if (Parcelable.class.isAssignableFrom(Long.class) || Serializable.class.isAssignableFrom(Long.class)) {
        locTime = (Long) bundle.get("locTime");
      } else {
        throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("locTime", locTime);
    } else {
      throw new IllegalArgumentException("Required argument \"locTime\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("message")) {
      MarkerMessage message;
      // If MarkerMessage implements neither interface, every bundle that carries a message key
      // fails here with UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(MarkerMessage.class) || Serializable.class.isAssignableFrom(MarkerMessage.class)) {
        message = (MarkerMessage) bundle.get("message");
      } else {
        throw new UnsupportedOperationException(MarkerMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.values.put("message", message);
    } else {
      throw new IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("showWarningAlert")) {
      boolean showWarningAlert;
      showWarningAlert = bundle.getBoolean("showWarningAlert");
      __result.values.put("showWarningAlert", showWarningAlert);
    } else {
      throw new IllegalArgumentException("Required argument \"showWarningAlert\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  public boolean isMe() {
    // fromBundle always stores a non-null Boolean under this key, so the unboxing cast does not
    // meet null.
    return (Boolean) values.get("isMe");
  }

  public Double getLat() {
    return (Double) values.get("lat");
  }

  public Long getLocTime() {
    // Returns null when the bundle mapped locTime to null.
    return (Long) values.get("locTime");
  }

  public Double getLon() {
    return (Double) values.get("lon");
  }

  public MarkerMessage getMessage() {
    return (MarkerMessage) values.get("message");
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    UserDetailsFragmentArgs that = (UserDetailsFragmentArgs) object;
    // Presence is compared before value for each argument, so a missing key never counts as equal
    // to a stored default.
    if (values.containsKey("userId") != that.values.containsKey("userId")) {
      return false;
    }
    // Compares primitives, so both userId values are unboxed from the map on each call.
    if (getUserId() != that.getUserId()) {
      return false;
    }
    if (values.containsKey("name") != that.values.containsKey("name")) {
      return false;
    }
    if (getName() != null ? !getName().equals(that.getName()) : that.getName() != null) {
      return false;
    }
    if (values.containsKey("isMe") != that.values.containsKey("isMe")) {
      return false;
    }
    if (isMe() != that.isMe()) {
      return false;
    }
    if (values.containsKey("power") != that.values.containsKey("power")) {
      return false;
    }
    if (getPower() != that.getPower()) {
      return false;
    }
    if (values.containsKey("platform") != that.values.containsKey("platform")) {
      return false;
    }
    if (getPlatform() != null ? !getPlatform().equals(that.getPlatform()) : that.getPlatform() != null) {
      return false;
    }
    if (values.containsKey("lat") != that.values.containsKey("lat")) {
      return false;
    }
    if (getLat() != null ? !getLat().equals(that.getLat()) : that.getLat() != null) {
      return false;
    }
    if (values.containsKey("lon") != that.values.containsKey("lon")) {
      return false;
    }
    if (getLon() != null ? !getLon().equals(that.getLon()) : that.getLon() != null) {
      return false;
    }
    if (values.containsKey("locTime") != that.values.containsKey("locTime")) {
      return false;
    }
    if (getLocTime() != null ? !getLocTime().equals(that.getLocTime()) : that.getLocTime() != null) {
      return false;
    }
    if (values.containsKey("message") != that.values.containsKey("message")) {
      return false;
    }
    if (getMessage() != null ? !getMessage().equals(that.getMessage()) : that.getMessage() != null) {
      return false;
    }
    if (values.containsKey("showWarningAlert") != that.values.containsKey("showWarningAlert")) {
      return false;
    }
    if (isShowWarningAlert() != that.isShowWarningAlert()) {
      return false;
    }
    return true;
  }

  public String getName() {
    return (String) values.get("name");
  }

  public String getPlatform() {
    return (String) values.get("platform");
  }

  public int getPower() {
    // fromBundle stores the Integer from getInt, so the unboxing cast here does not meet null.
    return (Integer) values.get("power");
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Folds the 64-bit id into 32 bits by XOR of its high and low halves; for example an id of (1L
    // << 32) | 1 gives 0x100000001 ^ 1 = 0x100000000, which casts to 0.
    result = 31 * result + (int) (getUserId() ^ (getUserId() >>> 32));
    result = 31 * result + (getName() != null ? getName().hashCode() : 0);
    // Booleans contribute 1 for true and 0 for false.
    result = 31 * result + (isMe() ? 1 : 0);
    // The int power is its own hash and is added directly.
    result = 31 * result + getPower();
    result = 31 * result + (getPlatform() != null ? getPlatform().hashCode() : 0);
    result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
    result = 31 * result + (getLon() != null ? getLon().hashCode() : 0);
    result = 31 * result + (getLocTime() != null ? getLocTime().hashCode() : 0);
    result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
    result = 31 * result + (isShowWarningAlert() ? 1 : 0);
    return result;
  }

  public boolean isShowWarningAlert() {
    return (Boolean) values.get("showWarningAlert");
  }

  public long getUserId() {
    // fromBundle always stores a boxed long here, so the cast and unboxing do not meet null.
    return (Long) values.get("userId");
  }

  @Override
  public String toString() {
    return "UserDetailsFragmentArgs{"
        + "userId=" + getUserId()
        + ", name=" + getName()
        + ", isMe=" + isMe()
        + ", power=" + getPower()
        + ", platform=" + getPlatform()
        + ", lat=" + getLat()
        + ", lon=" + getLon()
        + ", locTime=" + getLocTime()
        + ", message=" + getMessage()
        + ", showWarningAlert=" + isShowWarningAlert()
        + "}";
  }
}
