/*
 * Exposes closeFlow, which returns whatever FifthActionDirections.createAction builds.
 */
package app.premium.nav;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.navigation3.FifthActionDirections;

public abstract class PremiumCodeDirections {

  @NonNull
  public static NavDirections closeFlow() {
    return FifthActionDirections.createAction();
  }
}
