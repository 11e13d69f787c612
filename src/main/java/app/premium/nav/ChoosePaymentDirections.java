package app.premium.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.navigation3.FifthActionDirections;

import java.io.Serializable;

import ru.brivarix.payment.domain.SubscriptionPeriod;
import ru.brivarix.safety.core.money.Currency;
import ru.brivarix.safety.family.R;
import ru.brivarix.safety.family.premium.PremiumDirections;

/**
 * Holds a single factory that delegates to FifthActionDirections.createAction and adds no
 * arguments of its own.
 */
public abstract class ChoosePaymentDirections {

  @NonNull
  public static NavDirections closeFlow() {
    return FifthActionDirections.createAction();
  }

  /**
   * Opens the choice of payment method for the period at the price. The three values go under
   * the keys ChoosePaymentMethodDialogArgs reads.
   */
  @NonNull
  public static NavDirections choosePaymentMethodAction(@NonNull SubscriptionPeriod period,
      @NonNull Double price, @NonNull Currency currency) {
    Bundle arguments = new Bundle();
    putValue(arguments, "period", period);
    putValue(arguments, "price", price);
    putValue(arguments, "currency", currency);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.choosePaymentMethodAction;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return new Bundle(arguments);
      }
    };
  }

  @NonNull
  public static NavDirections premiumSuccessAction(boolean isPremiumConnected) {
    return PremiumDirections.premiumSuccessAction(isPremiumConnected);
  }

  /**
   * Shows the page in a dialog.
   */
  @NonNull
  public static NavDirections webViewActionDialog(@NonNull String url) {
    Bundle arguments = new Bundle();
    arguments.putString("url", url);
    return new NavDirections() {
      @Override
      public int getActionId() {
        return R.id.webViewActionDialog;
      }

      @NonNull
      @Override
      public Bundle getArguments() {
        return new Bundle(arguments);
      }
    };
  }

  /**
   * Puts a value that is Parcelable as Parcelable and any other as Serializable, and throws
   * IllegalArgumentException for null, since every argument here is required.
   */
  private static void putValue(Bundle arguments, String key, Object value) {
    if (value == null) {
      throw new IllegalArgumentException("Argument \"" + key + "\" is marked as non-null but was passed a null value.");
    }
    if (value instanceof Parcelable) {
      arguments.putParcelable(key, (Parcelable) value);
    } else {
      arguments.putSerializable(key, (Serializable) value);
    }
  }
}
