/*
 * Builds the navigation directions that move the family main screen to its other destinations,
 * each pairing an action id from NavIds with the arguments that destination receives. Moves
 * without arguments return a plain ActionOnlyNavDirections, while each move with arguments has a
 * static factory that calls the private constructor of a nested NavDirections class. Those
 * constructors check the required arguments and store every value, nulls included, in a
 * per-instance HashMap under a fixed string key. The navigation library then calls getActionId and
 * getArguments, and getArguments copies the map into a fresh Bundle under the same keys, picking
 * the Bundle put method from each value's type. The same map drives equals, hashCode and toString,
 * so two directions with the same action and arguments compare equal.
 */
package ru.brivarix.safety.family.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import navigation.NavIds;

import java.io.Serializable;
import java.util.Arrays;
import java.util.HashMap;

import ru.brivarix.safety.family.digest.presentation.entity.DigestUserInfo;
import ru.brivarix.safety.family.main.utils.MarkerMessage;
import ru.brivarix.safety.family.places.EditedPlace;

/**
 * Holds only static factories and nested classes; it is abstract and has no subclass here, so it
 * is never instantiated and callers reach every direction through its static methods.
 */
public abstract class FamilyMainDirections {

    /**
     * Action-only directions carry the action id and no arguments, so the destination gets an
     * empty argument Bundle; the four factories below differ only in the NavIds action they point
     * at.
     */
    public static NavDirections openPlacesDirections() {
        return new ActionOnlyNavDirections(NavIds.actionOpenPlaces);
    }

    public static NavDirections openHomeDirections() {
        return new ActionOnlyNavDirections(NavIds.actionOpenHome);
    }

    public static NavDirections openSupportDirections() {
        return new ActionOnlyNavDirections(NavIds.actionOpenSupport);
    }

    public static NavDirections openSettingsDirections() {
        return new ActionOnlyNavDirections(NavIds.actionOpenSettings);
    }

    /**
     * Throws IllegalArgumentException when code is null, because the constructor rejects it; any
     * non-null string, empty ones included, is accepted as given.
     */
    public static ActionConfirmDialog confirmDialog(String code) {
        return new ActionConfirmDialog(code);
    }

    /**
     * Filled once in the constructor and only read afterwards, since no setter writes the map
     * after construction.
     */
    public static class ActionConfirmDialog implements NavDirections {
        /**
         * Stores argument values under the same string keys later used in the Bundle; the map is
         * raw, so each getter casts back to the type the constructor put.
         */
        private final HashMap arguments = new HashMap();

        /**
         * Private, so confirmDialog is the only way to build one; the null check runs before the
         * put, so the map never holds a null code.
         */
        private ActionConfirmDialog(String code) {
            if (code == null) {
                throw new IllegalArgumentException("Argument \"code\" is marked as non-null but was passed a null value.");
            }
            arguments.put("code", code);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // getClass rather than instanceof means only another ActionConfirmDialog can match,
            // never some other NavDirections with the same action id.
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionConfirmDialog other = (ActionConfirmDialog) obj;
            // The constructor always puts this key, so for instances built here both sides contain
            // it and this check passes; the value comparison below decides.
            if (arguments.containsKey("code") != other.arguments.containsKey("code")) {
                return false;
            }
            if (getCode() != null ? !getCode().equals(other.getCode()) : other.getCode() != null) {
                return false;
            }
            // The action id is a constant per class, so once the class check above has passed this
            // comparison always matches.
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds fields with the usual 31 multiplier: for code "a" (hash 97) the result is 31 +
            // 97 = 128, then 128 * 31 + actionConfirmDialog. Equal instances share code and action
            // id, so they share a hash, as equals requires.
            result = 31 * result + (getCode() != null ? getCode().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public String getCode() {
            // The cast holds because only the constructor writes this key, and it writes a String.
            return (String) arguments.get("code");
        }

        @Override
        public int getActionId() {
            return NavIds.actionConfirmDialog;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // putString stores the code under the key "code", the same key the map uses, so the
            // destination reads it by that name.
            if (arguments.containsKey("code")) {
                String arg = (String) arguments.get("code");
                __outBundle.putString("code", arg);
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            // Shows the action id and each argument through its getter, with a null value printed
            // as null.
            return "ActionConfirmDialog(actionId=" + getActionId() + "){"
                    + "code=" + getCode()
                    + "}";
        }
    }

    /**
     * lat, lon and category must be non-null or the constructor throws; place may be null and is
     * stored as null.
     */
    public static ActionAddPlace addPlace(Double lat, Double lon, String category, EditedPlace place) {
        return new ActionAddPlace(lat, lon, category, place);
    }

    /**
     * Carries a coordinate pair, a category and an optional place to the add-place destination.
     */
    public static class ActionAddPlace implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Checks and puts are interleaved, so a null lon throws after lat is already stored; the
         * half-filled map goes away with the failed instance, which never reaches the caller.
         */
        private ActionAddPlace(Double lat, Double lon, String category, EditedPlace place) {
            if (lat == null) {
                throw new IllegalArgumentException("Argument \"lat\" is marked as non-null but was passed a null value.");
            }
            arguments.put("lat", lat);
            if (lon == null) {
                throw new IllegalArgumentException("Argument \"lon\" is marked as non-null but was passed a null value.");
            }
            arguments.put("lon", lon);
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            arguments.put("category", category);
            // No null check: a null place is still put, so containsKey stays true and getArguments
            // writes the key with a null value.
            arguments.put("place", place);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionAddPlace other = (ActionAddPlace) obj;
            if (arguments.containsKey("lat") != other.arguments.containsKey("lat")) {
                return false;
            }
            // Double.equals compares bit patterns, so NaN equals NaN while 0.0 and -0.0 differ;
            // two directions with lat 0.0 and -0.0 are therefore unequal.
            if (getLat() != null ? !getLat().equals(other.getLat()) : other.getLat() != null) {
                return false;
            }
            if (arguments.containsKey("lon") != other.arguments.containsKey("lon")) {
                return false;
            }
            if (getLon() != null ? !getLon().equals(other.getLon()) : other.getLon() != null) {
                return false;
            }
            if (arguments.containsKey("category") != other.arguments.containsKey("category")) {
                return false;
            }
            if (getCategory() != null ? !getCategory().equals(other.getCategory()) : other.getCategory() != null) {
                return false;
            }
            if (arguments.containsKey("place") != other.arguments.containsKey("place")) {
                return false;
            }
            // Equality of directions follows whatever EditedPlace.equals defines; a null place
            // equals only another null place.
            if (getPlace() != null ? !getPlace().equals(other.getPlace()) : other.getPlace() != null) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Double.hashCode folds the 64-bit pattern to an int and agrees with the Double.equals
            // used above, so equal directions hash alike.
            result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
            result = 31 * result + (getLon() != null ? getLon().hashCode() : 0);
            result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
            // A null place adds 0 before the action id is mixed in.
            result = 31 * result + (getPlace() != null ? getPlace().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * Never null for instances from addPlace, because the constructor rejects a null lat.
         */
        public Double getLat() {
            return (Double) arguments.get("lat");
        }

        public Double getLon() {
            return (Double) arguments.get("lon");
        }

        public String getCategory() {
            return (String) arguments.get("category");
        }

        public EditedPlace getPlace() {
            return (EditedPlace) arguments.get("place");
        }

        @Override
        public int getActionId() {
            return NavIds.actionAddPlace;
        }

        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, so adding or removing keys in the result leaves
            // this instance's map unchanged.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("lat")) {
                Double arg = (Double) arguments.get("lat");
                // Double does not implement Parcelable, so only a null latitude takes this
                // putParcelable path, storing the key with a null value; a non-null one falls
                // through to the Serializable branch.
                if (Parcelable.class.isAssignableFrom(Double.class) || arg == null) {
                    __outBundle.putParcelable("lat", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    // Double implements Serializable, so each non-null coordinate is written with
                    // putSerializable and is read back as a Serializable that must be cast to
                    // Double.
                    __outBundle.putSerializable("lat", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("lon")) {
                Double arg = (Double) arguments.get("lon");
                if (Parcelable.class.isAssignableFrom(Double.class) || arg == null) {
                    __outBundle.putParcelable("lon", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    __outBundle.putSerializable("lon", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("category")) {
                String arg = (String) arguments.get("category");
                __outBundle.putString("category", arg);
            }
            if (arguments.containsKey("place")) {
                EditedPlace arg = (EditedPlace) arguments.get("place");
                // The test is on the class, not the instance, so every non-null place takes the
                // same branch, chosen by whether EditedPlace implements Parcelable or only
                // Serializable; a null place always becomes a null putParcelable entry.
                if (Parcelable.class.isAssignableFrom(EditedPlace.class) || arg == null) {
                    __outBundle.putParcelable("place", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(EditedPlace.class)) {
                    __outBundle.putSerializable("place", (Serializable) Serializable.class.cast(arg));
                } else {
                    // Reached only when EditedPlace implements neither interface and place is
                    // non-null; getArguments then throws instead of returning a Bundle.
                    throw new UnsupportedOperationException(EditedPlace.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            return "ActionAddPlace(actionId=" + getActionId() + "){"
                    + "lat=" + getLat()
                    + ", lon=" + getLon()
                    + ", category=" + getCategory()
                    + ", place=" + getPlace()
                    + "}";
        }
    }

    /**
     * Unlike addPlace, lat and lon may be null here; only category is required.
     */
    public static ActionPlaces addPlaceCategory(Double lat, Double lon, String category) {
        return new ActionPlaces(lat, lon, category);
    }

    /**
     * Same argument layout as ActionAddPlace minus the place, and it allows a category without a
     * location.
     */
    public static class ActionPlaces implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Null coordinates are stored as null entries, so both keys exist even when no location is
         * given.
         */
        private ActionPlaces(Double lat, Double lon, String category) {
            arguments.put("lat", lat);
            arguments.put("lon", lon);
            if (category == null) {
                throw new IllegalArgumentException("Argument \"category\" is marked as non-null but was passed a null value.");
            }
            arguments.put("category", category);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionPlaces other = (ActionPlaces) obj;
            if (arguments.containsKey("lat") != other.arguments.containsKey("lat")) {
                return false;
            }
            // With both sides null this passes, so two directions without coordinates and with the
            // same category are equal.
            if (getLat() != null ? !getLat().equals(other.getLat()) : other.getLat() != null) {
                return false;
            }
            if (arguments.containsKey("lon") != other.arguments.containsKey("lon")) {
                return false;
            }
            if (getLon() != null ? !getLon().equals(other.getLon()) : other.getLon() != null) {
                return false;
            }
            if (arguments.containsKey("category") != other.arguments.containsKey("category")) {
                return false;
            }
            if (getCategory() != null ? !getCategory().equals(other.getCategory()) : other.getCategory() != null) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // A null coordinate adds 0, so a missing lat and a lat whose hash is 0 shift the
            // result the same way.
            result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
            result = 31 * result + (getLon() != null ? getLon().hashCode() : 0);
            result = 31 * result + (getCategory() != null ? getCategory().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        /**
         * May return null, since addPlaceCategory accepts a null lat.
         */
        public Double getLat() {
            return (Double) arguments.get("lat");
        }

        public Double getLon() {
            return (Double) arguments.get("lon");
        }

        public String getCategory() {
            return (String) arguments.get("category");
        }

        @Override
        public int getActionId() {
            return NavIds.actionPlaces;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("lat")) {
                Double arg = (Double) arguments.get("lat");
                // A null coordinate goes here as a null Parcelable entry, leaving the key present
                // with no value; a non-null Double takes the putSerializable branch.
                if (Parcelable.class.isAssignableFrom(Double.class) || arg == null) {
                    __outBundle.putParcelable("lat", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    __outBundle.putSerializable("lat", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("lon")) {
                Double arg = (Double) arguments.get("lon");
                if (Parcelable.class.isAssignableFrom(Double.class) || arg == null) {
                    __outBundle.putParcelable("lon", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    __outBundle.putSerializable("lon", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("category")) {
                String arg = (String) arguments.get("category");
                __outBundle.putString("category", arg);
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            return "ActionPlaces(actionId=" + getActionId() + "){"
                    + "lat=" + getLat()
                    + ", lon=" + getLon()
                    + ", category=" + getCategory()
                    + "}";
        }
    }

    /**
     * users must be non-null; an empty array is accepted and stored as given.
     */
    public static ActionDigestScreen digestScreen(DigestUserInfo[] users, boolean isRedirectedFromDeeplink) {
        return new ActionDigestScreen(users, isRedirectedFromDeeplink);
    }

    /**
     * Opens the digest destination with a list of users and a flag for arrival from a deep link.
     */
    public static class ActionDigestScreen implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * The array reference itself goes into the map, so later changes to its elements show
         * through getUsers.
         */
        private ActionDigestScreen(DigestUserInfo[] users, boolean isRedirectedFromDeeplink) {
            if (users == null) {
                throw new IllegalArgumentException("Argument \"users\" is marked as non-null but was passed a null value.");
            }
            arguments.put("users", users);
            // The boolean is autoboxed to Boolean here, which is why the getter casts to Boolean
            // before unboxing.
            arguments.put("isRedirectedFromDeeplink", isRedirectedFromDeeplink);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionDigestScreen other = (ActionDigestScreen) obj;
            if (arguments.containsKey("users") != other.arguments.containsKey("users")) {
                return false;
            }
            // Arrays inherit Object.equals, which compares references: two directions built from
            // distinct arrays holding the same users are unequal, while reusing one array makes
            // them equal.
            if (getUsers() != null ? !getUsers().equals(other.getUsers()) : other.getUsers() != null) {
                return false;
            }
            if (arguments.containsKey("isRedirectedFromDeeplink") != other.arguments.containsKey("isRedirectedFromDeeplink")) {
                return false;
            }
            if (getIsRedirectedFromDeeplink() != other.getIsRedirectedFromDeeplink()) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Arrays.hashCode hashes the elements, so instances that share one array always hash
            // alike; it would yield 0 for a null array.
            result = 31 * result + Arrays.hashCode(getUsers());
            result = 31 * result + (getIsRedirectedFromDeeplink() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public DigestUserInfo[] getUsers() {
            return (DigestUserInfo[]) arguments.get("users");
        }

        /**
         * Unboxing cannot throw for instances from digestScreen, because the constructor always
         * stores a Boolean under this key.
         */
        public boolean getIsRedirectedFromDeeplink() {
            return (Boolean) arguments.get("isRedirectedFromDeeplink");
        }

        @Override
        public int getActionId() {
            return NavIds.actionDigestScreen;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("users")) {
                DigestUserInfo[] arg = (DigestUserInfo[]) arguments.get("users");
                // putParcelableArray takes the array directly because DigestUserInfo is a
                // Parcelable type; otherwise this call would not compile.
                __outBundle.putParcelableArray("users", arg);
            }
            if (arguments.containsKey("isRedirectedFromDeeplink")) {
                boolean arg = (Boolean) arguments.get("isRedirectedFromDeeplink");
                __outBundle.putBoolean("isRedirectedFromDeeplink", arg);
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            // users prints through the array's default toString, a type name and hash code, not
            // its elements.
            return "ActionDigestScreen(actionId=" + getActionId() + "){"
                    + "users=" + getUsers()
                    + ", isRedirectedFromDeeplink=" + getIsRedirectedFromDeeplink()
                    + "}";
        }
    }

    /**
     * Only name and platform are required; lat, lon, locTime and message may be null, and the four
     * primitive arguments are always present.
     */
    public static ActionUserDetails userDetails(long userId, String name, boolean isMe, int power, String platform, Double lat, Double lon, Long locTime, MarkerMessage message, boolean showWarningAlert) {
        return new ActionUserDetails(userId, name, isMe, power, platform, lat, lon, locTime, message, showWarningAlert);
    }

    /**
     * Carries one member's identity, device state, last known location and marker message to the
     * user-details destination.
     */
    public static class ActionUserDetails implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * userId, isMe, power and showWarningAlert are autoboxed to Long, Boolean and Integer on
         * put, matching the casts in the getters and in getArguments.
         */
        private ActionUserDetails(long userId, String name, boolean isMe, int power, String platform, Double lat, Double lon, Long locTime, MarkerMessage message, boolean showWarningAlert) {
            // Stored before the name check, so a null name throws after userId is already in the
            // map; the failed instance is discarded.
            arguments.put("userId", userId);
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            arguments.put("name", name);
            arguments.put("isMe", isMe);
            arguments.put("power", power);
            if (platform == null) {
                throw new IllegalArgumentException("Argument \"platform\" is marked as non-null but was passed a null value.");
            }
            arguments.put("platform", platform);
            arguments.put("lat", lat);
            arguments.put("lon", lon);
            arguments.put("locTime", locTime);
            arguments.put("message", message);
            arguments.put("showWarningAlert", showWarningAlert);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionUserDetails other = (ActionUserDetails) obj;
            if (arguments.containsKey("userId") != other.arguments.containsKey("userId")) {
                return false;
            }
            // Primitive values are compared with != after unboxing, so no null case arises for
            // these keys.
            if (getUserId() != other.getUserId()) {
                return false;
            }
            if (arguments.containsKey("name") != other.arguments.containsKey("name")) {
                return false;
            }
            if (getName() != null ? !getName().equals(other.getName()) : other.getName() != null) {
                return false;
            }
            if (arguments.containsKey("isMe") != other.arguments.containsKey("isMe")) {
                return false;
            }
            if (getIsMe() != other.getIsMe()) {
                return false;
            }
            if (arguments.containsKey("power") != other.arguments.containsKey("power")) {
                return false;
            }
            if (getPower() != other.getPower()) {
                return false;
            }
            if (arguments.containsKey("platform") != other.arguments.containsKey("platform")) {
                return false;
            }
            if (getPlatform() != null ? !getPlatform().equals(other.getPlatform()) : other.getPlatform() != null) {
                return false;
            }
            if (arguments.containsKey("lat") != other.arguments.containsKey("lat")) {
                return false;
            }
            if (getLat() != null ? !getLat().equals(other.getLat()) : other.getLat() != null) {
                return false;
            }
            if (arguments.containsKey("lon") != other.arguments.containsKey("lon")) {
                return false;
            }
            if (getLon() != null ? !getLon().equals(other.getLon()) : other.getLon() != null) {
                return false;
            }
            if (arguments.containsKey("locTime") != other.arguments.containsKey("locTime")) {
                return false;
            }
            if (getLocTime() != null ? !getLocTime().equals(other.getLocTime()) : other.getLocTime() != null) {
                return false;
            }
            if (arguments.containsKey("message") != other.arguments.containsKey("message")) {
                return false;
            }
            // MarkerMessage.equals decides here; a null message equals only another null message.
            if (getMessage() != null ? !getMessage().equals(other.getMessage()) : other.getMessage() != null) {
                return false;
            }
            if (arguments.containsKey("showWarningAlert") != other.arguments.containsKey("showWarningAlert")) {
                return false;
            }
            if (getShowWarningAlert() != other.getShowWarningAlert()) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Folds the 64-bit id into 32 bits as Long.hashCode does: for userId 4294967301 (2^32
            // + 5), userId >>> 32 is 1, the XOR gives 2^32 + 4, and the int cast keeps 4.
            result = 31 * result + (int) (getUserId() ^ (getUserId() >>> 32));
            result = 31 * result + (getName() != null ? getName().hashCode() : 0);
            // true adds 1 and false adds 0, so each flag shifts the hash by a fixed amount before
            // the next multiply by 31.
            result = 31 * result + (getIsMe() ? 1 : 0);
            // power is added as is, so a negative power lowers the running hash; int overflow
            // simply wraps.
            result = 31 * result + getPower();
            result = 31 * result + (getPlatform() != null ? getPlatform().hashCode() : 0);
            result = 31 * result + (getLat() != null ? getLat().hashCode() : 0);
            result = 31 * result + (getLon() != null ? getLon().hashCode() : 0);
            result = 31 * result + (getLocTime() != null ? getLocTime().hashCode() : 0);
            result = 31 * result + (getMessage() != null ? getMessage().hashCode() : 0);
            result = 31 * result + (getShowWarningAlert() ? 1 : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public long getUserId() {
            // Cast to Long and then unboxed to long; this works because the constructor stored the
            // autoboxed Long.
            return (Long) arguments.get("userId");
        }

        public String getName() {
            return (String) arguments.get("name");
        }

        public boolean getIsMe() {
            return (Boolean) arguments.get("isMe");
        }

        /**
         * Unboxed from the Integer the constructor stored, so it never returns null.
         */
        public int getPower() {
            return (Integer) arguments.get("power");
        }

        public String getPlatform() {
            return (String) arguments.get("platform");
        }

        public Double getLat() {
            return (Double) arguments.get("lat");
        }

        public Double getLon() {
            return (Double) arguments.get("lon");
        }

        /**
         * Boxed Long so that a missing location time can be null, unlike the primitive userId.
         */
        public Long getLocTime() {
            return (Long) arguments.get("locTime");
        }

        public MarkerMessage getMessage() {
            return (MarkerMessage) arguments.get("message");
        }

        public boolean getShowWarningAlert() {
            return (Boolean) arguments.get("showWarningAlert");
        }

        @Override
        public int getActionId() {
            return NavIds.actionUserDetails;
        }

        @Override
        public Bundle getArguments() {
            // Each key is checked with containsKey, but every key is put by the constructor, so
            // the Bundle always gets all ten entries.
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("userId")) {
                // putLong stores the primitive, so the destination reads userId as a long rather
                // than a Serializable.
                long arg = (Long) arguments.get("userId");
                __outBundle.putLong("userId", arg);
            }
            if (arguments.containsKey("name")) {
                String arg = (String) arguments.get("name");
                __outBundle.putString("name", arg);
            }
            if (arguments.containsKey("isMe")) {
                boolean arg = (Boolean) arguments.get("isMe");
                __outBundle.putBoolean("isMe", arg);
            }
            if (arguments.containsKey("power")) {
                int arg = (Integer) arguments.get("power");
                __outBundle.putInt("power", arg);
            }
            if (arguments.containsKey("platform")) {
                String arg = (String) arguments.get("platform");
                __outBundle.putString("platform", arg);
            }
            if (arguments.containsKey("lat")) {
                Double arg = (Double) arguments.get("lat");
                if (Parcelable.class.isAssignableFrom(Double.class) || arg == null) {
                    __outBundle.putParcelable("lat", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    __outBundle.putSerializable("lat", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("lon")) {
                Double arg = (Double) arguments.get("lon");
                if (Parcelable.class.isAssignableFrom(Double.class) || arg == null) {
                    __outBundle.putParcelable("lon", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Double.class)) {
                    __outBundle.putSerializable("lon", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Double.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("locTime")) {
                Long arg = (Long) arguments.get("locTime");
                // Long implements Serializable but not Parcelable, so a non-null locTime is
                // written with putSerializable, while a null one becomes a null putParcelable
                // entry.
                if (Parcelable.class.isAssignableFrom(Long.class) || arg == null) {
                    __outBundle.putParcelable("locTime", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(Long.class)) {
                    __outBundle.putSerializable("locTime", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(Long.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("message")) {
                MarkerMessage arg = (MarkerMessage) arguments.get("message");
                // As with EditedPlace, the branch for a non-null message is fixed by whether
                // MarkerMessage implements Parcelable or only Serializable.
                if (Parcelable.class.isAssignableFrom(MarkerMessage.class) || arg == null) {
                    __outBundle.putParcelable("message", (Parcelable) Parcelable.class.cast(arg));
                } else if (Serializable.class.isAssignableFrom(MarkerMessage.class)) {
                    __outBundle.putSerializable("message", (Serializable) Serializable.class.cast(arg));
                } else {
                    throw new UnsupportedOperationException(MarkerMessage.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            }
            if (arguments.containsKey("showWarningAlert")) {
                boolean arg = (Boolean) arguments.get("showWarningAlert");
                __outBundle.putBoolean("showWarningAlert", arg);
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            return "ActionUserDetails(actionId=" + getActionId() + "){"
                    + "userId=" + getUserId()
                    + ", name=" + getName()
                    + ", isMe=" + getIsMe()
                    + ", power=" + getPower()
                    + ", platform=" + getPlatform()
                    + ", lat=" + getLat()
                    + ", lon=" + getLon()
                    + ", locTime=" + getLocTime()
                    + ", message=" + getMessage()
                    + ", showWarningAlert=" + getShowWarningAlert()
                    + "}";
        }
    }

    /**
     * errorDescription may be null; this factory checks nothing.
     */
    public static ActionConnectFamilyError connectFamilyError(String errorDescription) {
        return new ActionConnectFamilyError(errorDescription);
    }

    /**
     * Carries a single optional error text to the connect-family error destination.
     */
    public static class ActionConnectFamilyError implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Even a null value is put, so the key is always present and getArguments writes it out as
         * a null string.
         */
        private ActionConnectFamilyError(String errorDescription) {
            arguments.put("errorDescription", errorDescription);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionConnectFamilyError other = (ActionConnectFamilyError) obj;
            if (arguments.containsKey("errorDescription") != other.arguments.containsKey("errorDescription")) {
                return false;
            }
            // Two instances both holding a null description are equal.
            if (getErrorDescription() != null ? !getErrorDescription().equals(other.getErrorDescription()) : other.getErrorDescription() != null) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            result = 31 * result + (getErrorDescription() != null ? getErrorDescription().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public String getErrorDescription() {
            return (String) arguments.get("errorDescription");
        }

        @Override
        public int getActionId() {
            return NavIds.actionConnectFamilyError;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            if (arguments.containsKey("errorDescription")) {
                String arg = (String) arguments.get("errorDescription");
                // A null description goes straight to putString, so the Bundle holds the key with
                // a null value.
                __outBundle.putString("errorDescription", arg);
            }
            return __outBundle;
        }

        @Override
        public String toString() {
            return "ActionConnectFamilyError(actionId=" + getActionId() + "){"
                    + "errorDescription=" + getErrorDescription()
                    + "}";
        }
    }

    /**
     * Only method is required; inviterName, inviterUserId and groupId may each be null.
     */
    public static ActionConnectFamilySuccessful connectFamilySuccessful(String inviterName, String inviterUserId, String groupId, String method) {
        return new ActionConnectFamilySuccessful(inviterName, inviterUserId, groupId, method);
    }

    /**
     * Carries inviter details, a group id and the connection method to the success destination.
     */
    public static class ActionConnectFamilySuccessful implements NavDirections {
        private final HashMap arguments = new HashMap();

        /**
         * Three nullable values are put before the method check, so a null method throws after
         * they are stored, and the failed instance is discarded.
         */
        private ActionConnectFamilySuccessful(String inviterName, String inviterUserId, String groupId, String method) {
            arguments.put("inviterName", inviterName);
            arguments.put("inviterUserId", inviterUserId);
            arguments.put("groupId", groupId);
            if (method == null) {
                throw new IllegalArgumentException("Argument \"method\" is marked as non-null but was passed a null value.");
            }
            arguments.put("method", method);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionConnectFamilySuccessful other = (ActionConnectFamilySuccessful) obj;
            // Fields are compared in declaration order and the first mismatch returns false; all
            // four are Strings compared with String.equals, nulls matching only nulls.
            if (arguments.containsKey("inviterName") != other.arguments.containsKey("inviterName")) {
                return false;
            }
            if (getInviterName() != null ? !getInviterName().equals(other.getInviterName()) : other.getInviterName() != null) {
                return false;
            }
            if (arguments.containsKey("inviterUserId") != other.arguments.containsKey("inviterUserId")) {
                return false;
            }
            if (getInviterUserId() != null ? !getInviterUserId().equals(other.getInviterUserId()) : other.getInviterUserId() != null) {
                return false;
            }
            if (arguments.containsKey("groupId") != other.arguments.containsKey("groupId")) {
                return false;
            }
            if (getGroupId() != null ? !getGroupId().equals(other.getGroupId()) : other.getGroupId() != null) {
                return false;
            }
            if (arguments.containsKey("method") != other.arguments.containsKey("method")) {
                return false;
            }
            if (getMethod() != null ? !getMethod().equals(other.getMethod()) : other.getMethod() != null) {
                return false;
            }
            if (getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Each null field adds 0 before the next multiply by 31, so the field order matters:
            // swapping the inviterName and groupId values generally changes the hash.
            result = 31 * result + (getInviterName() != null ? getInviterName().hashCode() : 0);
            result = 31 * result + (getInviterUserId() != null ? getInviterUserId().hashCode() : 0);
            result = 31 * result + (getGroupId() != null ? getGroupId().hashCode() : 0);
            result = 31 * result + (getMethod() != null ? getMethod().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        public String getInviterName() {
            return (String) arguments.get("inviterName");
        }

        public String getInviterUserId() {
            return (String) arguments.get("inviterUserId");
        }

        public String getGroupId() {
            return (String) arguments.get("groupId");
        }

        public String getMethod() {
            return (String) arguments.get("method");
        }

        @Override
        public int getActionId() {
            return NavIds.actionConnectFamilySuccessful;
        }

        @Override
        public Bundle getArguments() {
            Bundle __outBundle = new Bundle();
            // All four values are Strings, so each is written with putString, a null one included
            // as a null entry.
            if (arguments.containsKey("inviterName")) {
                String arg = (String) arguments.get("inviterName");
                __outBundle.putString("inviterName", arg);
            }
            if (arguments.containsKey("inviterUserId")) {
                String arg = (String) arguments.get("inviterUserId");
                __outBundle.putString("inviterUserId", arg);
            }
            if (arguments.containsKey("groupId")) {
                String arg = (String) arguments.get("groupId");
                __outBundle.putString("groupId", arg);
            }
            if (arguments.containsKey("method")) {
                String arg = (String) arguments.get("method");
                __outBundle.putString("method", arg);
            }
            return __outBundle;
        }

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
