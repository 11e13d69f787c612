/*
 * Builds the navigation request for the places action: actionPlaces packs a latitude, longitude
 * and category into an ActionPlaces, whose action id and getArguments Bundle are what
 * NavDirections hands to the navigation library. All arguments live in one HashMap keyed by their
 * Bundle names, and the getters, equals, hashCode and toString all read that map. Only category is
 * checked for null, and only at construction.
 */
package ru.brivarix.safety.family.notifications;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.io.Serializable;
import java.util.HashMap;

public abstract class PlacesDirections {
    /**
     * Lat and lon may be null; a null category makes the constructor throw
     * IllegalArgumentException, so no object is returned.
     */
    public static ActionPlaces actionPlaces(Double d, Double d2, String str) {
        return new ActionPlaces(d, d2, str);
    }

    public static class ActionPlaces implements NavDirections {
        /**
         * Keyed by "lat", "lon" and "category"; the constructor stores all three keys, so the
         * containsKey checks below succeed for every object it builds.
         */
        private final HashMap arguments;

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return ResourceIds.actionPlaces;
        }

        /**
         * Lat and lon are stored even when null, so their keys exist and getArguments still writes
         * them; category is stored only after its null check passes.
         */
        private ActionPlaces(Double d, Double d2, String str) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("lat", d);
            hashMap.put("lon", d2);
            if (str != null) {
                hashMap.put("category", str);
                return;
            }
            throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // A new Bundle is built on every call from the map, so changes a receiver makes to it
            // do not reach this object.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("lat")) {
                Double d = (Double) this.arguments.get("lat");
                // Double implements Serializable but not Parcelable, so a null lat goes through
                // putParcelable as null, while a value such as 55.7 goes through putSerializable.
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
            // Written with putString; the constructor guarantees a non-null value here.
            if (this.arguments.containsKey("category")) {
                bundle.putString("category", (String) this.arguments.get("category"));
            }
            return bundle;
        }

        /**
         * Reads the map directly, so it returns null when lat was passed as null.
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

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionPlaces actionPlaces = (ActionPlaces) obj;
            // Each argument is compared first by key presence and then by value, with null equal
            // only to null; the action id is compared last.
            if (this.arguments.containsKey("lat") != actionPlaces.arguments.containsKey("lat")) {
                return false;
            }
            if (getLat() == null ? actionPlaces.getLat() != null : !getLat().equals(actionPlaces.getLat())) {
                return false;
            }
            if (this.arguments.containsKey("lon") != actionPlaces.arguments.containsKey("lon")) {
                return false;
            }
            if (getLon() == null ? actionPlaces.getLon() != null : !getLon().equals(actionPlaces.getLon())) {
                return false;
            }
            if (this.arguments.containsKey("category") != actionPlaces.arguments.containsKey("category")) {
                return false;
            }
            // Unlike the earlier checks, this last test leads to the success branch: a category
            // match falls through to the action id comparison, a mismatch returns false.
            if (getCategory() == null ? actionPlaces.getCategory() == null : getCategory().equals(actionPlaces.getCategory())) {
                return getActionId() == actionPlaces.getActionId();
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds lat, lon, category and the action id with multiplier 31, using 0 for null:
            // null lat and lon with category "x" (hash 120) give 31*31=961, 961*31=29791, plus 120
            // is 29911, times 31 is 927241, plus the action id; equal objects share these fields
            // and so hash alike.
            return (((((((getLat() != null ? getLat().hashCode() : 0) + 31) * 31) + (getLon() != null ? getLon().hashCode() : 0)) * 31) + (getCategory() != null ? getCategory().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionPlaces(actionId=" + getActionId() + "){lat=" + getLat() + ", lon=" + getLon() + ", category=" + getCategory() + "}";
        }
    }
}
