/*
 * Creates the request that opens the details of one FAQ entry. detailsAction wraps a non-null
 * FaqItem in a FaqDetailsAction, whose getArguments places it in a Bundle under the key faqInfo.
 * How the item is stored depends on which serialization interface FaqItem implements. That choice
 * is made each time getArguments runs, not when the request is built. The action id is taken from
 * the shared ResourceIds table.
 */
package ru.brivarix.safety.family.settings.help.faq;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.io.Serializable;
import java.util.HashMap;

import ru.brivarix.safety.family.settings.help.faq.entity.FaqItem;

public abstract class FaqDirections {
    public static FaqDetailsAction detailsAction(FaqItem faqInfo) {
        return new FaqDetailsAction(faqInfo);
    }

    public static class FaqDetailsAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private FaqDetailsAction(FaqItem faqInfo) {
            // Null is rejected here, so every FaqDetailsAction holds an item and the Bundle always
            // receives one under faqInfo.
            if (faqInfo == null) {
                throw new IllegalArgumentException("Argument \"faqInfo\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("faqInfo", faqInfo);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();

            if (this.arguments.containsKey("faqInfo")) {
                FaqItem faqInfo = (FaqItem) this.arguments.get("faqInfo");
                // Parcelable is tried first: if FaqItem implements it, the item is written with
                // putParcelable; otherwise the Serializable check decides.
                if (faqInfo != null && Parcelable.class.isAssignableFrom(FaqItem.class) || faqInfo == null) {
                    __result.putParcelable("faqInfo", Parcelable.class.cast(faqInfo));
                } else {
                    if (Serializable.class.isAssignableFrom(FaqItem.class)) {
                        __result.putSerializable("faqInfo", Serializable.class.cast(faqInfo));
                    } else {
                        // Reached only when FaqItem implements neither interface. The exception
                        // then comes from getArguments, so construction succeeds and the failure
                        // appears only when the arguments are read.
                        throw new UnsupportedOperationException(FaqItem.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                    }
                }
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return ResourceIds.detailsAction;
        }

        public FaqItem getFaqInfo() {
            return (FaqItem) this.arguments.get("faqInfo");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            FaqDetailsAction that = (FaqDetailsAction) object;

            if (this.arguments.containsKey("faqInfo") != that.arguments.containsKey("faqInfo")) {
                return false;
            }
            // Equality of the entry relies on FaqItem.equals, and the hash below relies on
            // FaqItem.hashCode. The two must agree for these requests to behave correctly in
            // hash-based collections.
            if (getFaqInfo() != null ? !getFaqInfo().equals(that.getFaqInfo()) : that.getFaqInfo() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getFaqInfo() != null ? getFaqInfo().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "DetailsAction(actionId=" + getActionId() + "){"
                    + "faqInfo=" + getFaqInfo()
                    + "}";
        }
    }
}
