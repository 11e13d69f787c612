/*
 * Reads the two required navigation arguments lat and lon from a Bundle into a holder keyed by
 * argument name. fromBundle is the only way to build an instance, because the constructor is
 * private. It throws as soon as either key is absent. The getters then read back from the private
 * map. equals, hashCode and toString all go through those getters, so they agree on the same two
 * values.
 */
package navargs;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class NaviAppDialogFragmentArgs implements NavArgs {
  /**
   * Maps argument name to boxed value; only fromBundle puts entries, and nothing removes or
   * replaces them afterwards.
   */
  private final HashMap values = new HashMap();

  private NaviAppDialogFragmentArgs() {
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static NaviAppDialogFragmentArgs fromBundle(@NonNull Bundle bundle) {
    NaviAppDialogFragmentArgs __result = new NaviAppDialogFragmentArgs();
    // Sets the class loader before any value is read, so values stored in the bundle are resolved
    // against this app's classes.
    bundle.setClassLoader(NaviAppDialogFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("lat")) {
      Double lat;
      // Double is Serializable, so this check always passes and the exception branch is not
      // reached.
      if (Parcelable.class.isAssignableFrom(Double.class) || Serializable.class.isAssignableFrom(Double.class)) {
        // A key mapped to null passes this cast, so getLat can return null; equals and hashCode
        // allow for that.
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
    return __result;
  }

  public Double getLat() {
    return (Double) values.get("lat");
  }

  public Double getLon() {
    return (Double) values.get("lon");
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
    NaviAppDialogFragmentArgs that = (NaviAppDialogFragmentArgs) object;
    // Key presence is compared before the value, so an absent key and a key holding null are not
    // treated as equal.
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
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Standard 31-multiplier combine; a null coordinate contributes 0.
    result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
    result = 31 * result + (getLon() != null ? getLon().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "NaviAppDialogFragmentArgs{"
        + "lat=" + getLat()
        + ", lon=" + getLon()
        + "}";
  }
}
