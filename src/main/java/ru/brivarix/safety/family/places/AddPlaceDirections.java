/*
 * Builds the navigation request for adding a place: actionAddPlace packs a latitude, longitude,
 * category and an optional EditedPlace into an ActionAddPlace, whose getArguments turns them into
 * a Bundle. Unlike the places action, lat, lon and category must all be non-null, and the
 * constructor checks them in that order, rejecting the first null it finds. The getters, equals,
 * hashCode and toString all read the same HashMap.
 */
package ru.brivarix.safety.family.places;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.io.Serializable;
import java.util.HashMap;

public abstract class AddPlaceDirections {
    /**
     * Place may be null; a null lat, lon or category makes construction throw
     * IllegalArgumentException.
     */
    public static ActionAddPlace actionAddPlace(Double d, Double d2, String str, EditedPlace editedPlace) {
        return new ActionAddPlace(d, d2, str, editedPlace);
    }

    public static class ActionAddPlace implements NavDirections {
        /**
         * Keyed by "lat", "lon", "category" and "place"; after construction all four keys are
         * present, place possibly with a null value.
         */
        private final HashMap arguments;

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return ResourceIds.actionAddPlace;
        }

        /**
         * The nested checks store each value before testing the next, so with both lat and
         * category null the exception names lat, the first one checked.
         */
        private ActionAddPlace(Double d, Double d2, String str, EditedPlace editedPlace) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            if (d != null) {
                hashMap.put("lat", d);
                if (d2 != null) {
                    hashMap.put("lon", d2);
                    if (str != null) {
                        hashMap.put("category", str);
                        // Place is stored without a check, so a null EditedPlace still creates the
                        // key and reaches the Bundle as null.
                        hashMap.put("place", editedPlace);
                        return;
                    }
                    throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
                }
                throw new IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // A new Bundle is built on every call, so the receiver's copy is separate from this
            // object's map.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("lat")) {
                Double d = (Double) this.arguments.get("lat");
                // The constructor rejects a null lat, and Double is Serializable but not
                // Parcelable, so lat is always written through putSerializable here; the same
                // holds for lon below.
                if (Parcelable.class.isAssignableFrom(Double.class) || d == null) {
                    bundle.putParcelable("lat", (Parcelable) Parcelable.class.cast(d));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    bundle.putSerializable("lat", (Serializable) Serializable.class.cast(d));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("lon")) {
                Double d2 = (Double) this.arguments.get("lon");
                if (Parcelable.class.isAssignableFrom(Double.class) || d2 == null) {
                    bundle.putParcelable("lon", (Parcelable) Parcelable.class.cast(d2));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    bundle.putSerializable("lon", (Serializable) Serializable.class.cast(d2));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (this.arguments.containsKey("category")) {
                bundle.putString("category", (String) this.arguments.get("category"));
            }
            if (this.arguments.containsKey("place")) {
                EditedPlace editedPlace = (EditedPlace) this.arguments.get("place");
                // The branch depends on whether EditedPlace implements Parcelable or Serializable;
                // a null place always goes to putParcelable, and a non-null place of a type with
                // neither throws UnsupportedOperationException.
                if (Parcelable.class.isAssignableFrom(EditedPlace.class) || editedPlace == null) {
                    bundle.putParcelable("place", (Parcelable) Parcelable.class.cast(editedPlace));
                } else if (Serializable.class.isAssignableFrom(EditedPlace.class)) {
                    bundle.putSerializable("place", (Serializable) Serializable.class.cast(editedPlace));
                } else {
                    throw new UnsupportedOperationException(EditedPlace.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return bundle;
        }

        /**
         * Never null for an object built by actionAddPlace, since the constructor rejects a null
         * lat.
         */
        public Double getLat() {
            return (Double) this.arguments.get("lat");
        }

        public Double getLon() {
            return (Double) this.arguments.get("lon");
        }

        public String getCategory() {
            return (String) this.arguments.get("category");
        }

        /**
         * Returns null when no place was passed, although the key is still present.
         */
        public EditedPlace getPlace() {
            return (EditedPlace) this.arguments.get("place");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionAddPlace actionAddPlace = (ActionAddPlace) obj;
            // Each argument is compared by key presence and then by value, with null equal only to
            // null, in the order lat, lon, category, place.
            if (this.arguments.containsKey("lat") != actionAddPlace.arguments.containsKey("lat")) {
                return false;
            }
            if (getLat() == null ? actionAddPlace.getLat() != null : !getLat().equals(actionAddPlace.getLat())) {
                return false;
            }
            if (this.arguments.containsKey("lon") != actionAddPlace.arguments.containsKey("lon")) {
                return false;
            }
            if (getLon() == null ? actionAddPlace.getLon() != null : !getLon().equals(actionAddPlace.getLon())) {
                return false;
            }
            if (this.arguments.containsKey("category") != actionAddPlace.arguments.containsKey("category")) {
                return false;
            }
            if (getCategory() == null ? actionAddPlace.getCategory() != null : !getCategory().equals(actionAddPlace.getCategory())) {
                return false;
            }
            if (this.arguments.containsKey("place") != actionAddPlace.arguments.containsKey("place")) {
                return false;
            }
            // Places are compared with EditedPlace.equals; a match falls through to the action id
            // check, a mismatch returns false.
            if (getPlace() == null ? actionAddPlace.getPlace() == null : getPlace().equals(actionAddPlace.getPlace())) {
                return getActionId() == actionAddPlace.getActionId();
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Lat 0.0 and lon 0.0 (Double hash 0), category "x" (hash 120) and a null place give
            // 31*31=961, times 31 is 29791, plus 120 is 29911, times 31 is 927241, times 31 again
            // is 28744471, plus the action id.
            return (((((((((getLat() != null ? getLat().hashCode() : 0) + 31) * 31) + (getLon() != null ? getLon().hashCode() : 0)) * 31) + (getCategory() != null ? getCategory().hashCode() : 0)) * 31) + (getPlace() != null ? getPlace().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionAddPlace(actionId=" + getActionId() + "){lat=" + getLat() + ", lon=" + getLon() + ", category=" + getCategory() + ", place=" + getPlace() + "}";
        }
    }
}
