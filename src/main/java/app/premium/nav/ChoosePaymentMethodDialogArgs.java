/*
 * Rebuilds the payment-method dialog's three required arguments, period, price and currency, from
 * either a navigation Bundle or a SavedStateHandle. Both factories read the keys in the same order
 * and throw IllegalArgumentException at the first one that is missing or null. A built instance
 * therefore always holds three non-null values. ChoosePaymentDirections.choosePaymentMethodAction
 * writes these keys, putting Parcelable values as Parcelable and all others as Serializable.
 * fromBundle reads them back with the untyped Bundle.get and a cast. Equality, hashing and
 * toString all go through the getters.
 */
package app.premium.nav;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

import ru.brivarix.payment.domain.SubscriptionPeriod;
import ru.brivarix.safety.core.money.Currency;

public class ChoosePaymentMethodDialogArgs implements NavArgs {
  /**
   * Keyed by argument name. Each value keeps its own type, and the getters cast it back.
   */
  private final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  private ChoosePaymentMethodDialogArgs() {
  }

  /**
   * Reads the same three keys from a SavedStateHandle. Each get is cast to the declared type at
   * assignment, so a value of another type ends in ClassCastException rather than
   * IllegalArgumentException.
   */
  @SuppressWarnings("unchecked")
  public static ChoosePaymentMethodDialogArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ChoosePaymentMethodDialogArgs __result = new ChoosePaymentMethodDialogArgs();
    if (savedStateHandle.contains("period")) {
      SubscriptionPeriod period = savedStateHandle.get("period");
      if (period == null) {
        throw new IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("period", period);
    } else {
      throw new IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("price")) {
      Double price = savedStateHandle.get("price");
      if (price == null) {
        throw new IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("price", price);
    } else {
      throw new IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("currency")) {
      Currency currency = savedStateHandle.get("currency");
      if (currency == null) {
        throw new IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("currency", currency);
    } else {
      throw new IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ChoosePaymentMethodDialogArgs fromBundle(@NonNull Bundle bundle) {
    ChoosePaymentMethodDialogArgs __result = new ChoosePaymentMethodDialogArgs();
    // Makes the Parcelable or Serializable values in the bundle resolve their app classes, such as
    // SubscriptionPeriod, through this class's loader.
    bundle.setClassLoader(ChoosePaymentMethodDialogArgs.class.getClassLoader());
    if (bundle.containsKey("period")) {
      // The class check only decides whether the value can be read at all. A bundle value of
      // another type still fails at the cast with ClassCastException.
      if (Parcelable.class.isAssignableFrom(SubscriptionPeriod.class) || Serializable.class.isAssignableFrom(SubscriptionPeriod.class)) {
        SubscriptionPeriod period = (SubscriptionPeriod) bundle.get("period");
        if (period == null) {
          throw new IllegalArgumentException("Argument \"period\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("period", period);
      } else {
        throw new UnsupportedOperationException(SubscriptionPeriod.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"period\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("price")) {
      // Double implements Serializable, so this check passes and the price is read with
      // Bundle.get.
      if (Parcelable.class.isAssignableFrom(Double.class) || Serializable.class.isAssignableFrom(Double.class)) {
        // A price stored with putDouble also comes back here as a Double, since Bundle.get returns
        // the boxed value.
        Double price = (Double) bundle.get("price");
        if (price == null) {
          throw new IllegalArgumentException("Argument \"price\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("price", price);
      } else {
        throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"price\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("currency")) {
      if (Parcelable.class.isAssignableFrom(Currency.class) || Serializable.class.isAssignableFrom(Currency.class)) {
        Currency currency = (Currency) bundle.get("currency");
        if (currency == null) {
          throw new IllegalArgumentException("Argument \"currency\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("currency", currency);
      } else {
        throw new UnsupportedOperationException(Currency.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"currency\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  /**
   * Each getter returns the value as stored. It is non-null for any instance from the factories,
   * which reject null.
   */
  @SuppressWarnings("unchecked")
  @NonNull
  public Currency getCurrency() {
    return (Currency) arguments.get("currency");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SubscriptionPeriod getPeriod() {
    return (SubscriptionPeriod) arguments.get("period");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Double getPrice() {
    return (Double) arguments.get("price");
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
    ChoosePaymentMethodDialogArgs that = (ChoosePaymentMethodDialogArgs) object;
    // Both instances hold all three keys, so these presence checks agree and the value comparisons
    // decide.
    if (arguments.containsKey("period") != that.arguments.containsKey("period")) {
      return false;
    }
    if (getPeriod() != null ? !getPeriod().equals(that.getPeriod()) : that.getPeriod() != null) {
      return false;
    }
    if (arguments.containsKey("price") != that.arguments.containsKey("price")) {
      return false;
    }
    // Compares prices with Double.equals, which compares bit patterns, so 0.0 and -0.0 are unequal
    // and NaN equals NaN.
    if (getPrice() != null ? !getPrice().equals(that.getPrice()) : that.getPrice() != null) {
      return false;
    }
    if (arguments.containsKey("currency") != that.arguments.containsKey("currency")) {
      return false;
    }
    if (getCurrency() != null ? !getCurrency().equals(that.getCurrency()) : that.getCurrency() != null) {
      return false;
    }
    return true;
  }

  @SuppressWarnings("unchecked")
  @Override
  public int hashCode() {
    int result = 1;
    // Combines the three hashes with multiplier 31, giving 29791 + 961 * h(period) + 31 * h(price)
    // + h(currency).
    result = 31 * result + (getPeriod() != null ? getPeriod().hashCode() : 0);
    result = 31 * result + (getPrice() != null ? getPrice().hashCode() : 0);
    result = 31 * result + (getCurrency() != null ? getCurrency().hashCode() : 0);
    return result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public String toString() {
    return "ChoosePaymentMethodDialogArgs{"
        + "period=" + getPeriod()
        + ", price=" + getPrice()
        + ", currency=" + getCurrency()
        + "}";
  }
}
