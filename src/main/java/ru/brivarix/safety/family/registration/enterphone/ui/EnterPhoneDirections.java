/*
 * A checked exception that carries no message, cause or state.
 */
package ru.brivarix.safety.family.registration.enterphone.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class EnterPhoneDirections {

    /**
     * Uses the ResourceIds.actionToDone id; ActionOnlyNavDirections supplies an empty argument
     * Bundle.
     */
    public static NavDirections changeStandAction() {
        return new ActionOnlyNavDirections(ResourceIds.actionToDone);
    }

    /**
     * Only name is checked for null, inside the constructor; a null avatar is accepted, stored,
     * and later written into the Bundle as a null string.
     */
    public static InviterArgs actionInviter(String name, String avatar,
            float inviterLatitude, float inviterLongitude) {
        return new InviterArgs(name, avatar, inviterLatitude, inviterLongitude);
    }

    /**
     * No check is made on phone: any long, including zero or a negative value, is stored as given.
     */
    public static MobileIdArgs actionToMobileId(
            long phone) {
        return new MobileIdArgs(phone);
    }

    /**
     * Throws IllegalArgumentException when authPhoneToken is null; phone and codeLength are
     * accepted with any value.
     */
    public static PhoneNextArgs actionNext(
            long phone, int codeLength, String authPhoneToken) {
        return new PhoneNextArgs(phone, codeLength, authPhoneToken);
    }

    /**
     * Carries a required name, an optional avatar and two float coordinates under the action id
     * ResourceIds.actionInviter.
     */
    public static class InviterArgs implements androidx.navigation.NavDirections {

        /**
         * Raw map from argument name to boxed value; each getter casts back to a fixed type, so a
         * value stored under a key with another boxed type would fail with ClassCastException on
         * read.
         */
        private final HashMap arguments = new HashMap();

        private InviterArgs(String name, String avatar, float inviterLatitude,
                float inviterLongitude) {
            // Name is rejected before any key is stored, so getName never returns null on a
            // constructed instance.
            if (name == null) {
                throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
            }
            arguments.put("name", name);
            this.arguments.put("avatar", avatar);
            // The float parameters are autoboxed to Float here, which is the type the getters and
            // getArguments cast to.
            this.arguments.put("inviterLatitude", inviterLatitude);
            this.arguments.put("inviterLongitude", inviterLongitude);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            InviterArgs that = (InviterArgs) o;

            // Key presence is compared before values; the constructor stores all four keys, so
            // presence always matches between two instances and the value checks decide.
            if (arguments.containsKey("name") != that.arguments.containsKey("name")) {
                return false;
            }
            // Null-aware comparison: two null values count as equal, and a null against a non-null
            // value does not.
            if (getName() != null ? !getName().equals(that.getName())
                    : that.getName() != null) {
                return false;
            }
            if (arguments.containsKey("avatar") != that.arguments.containsKey("avatar")) {
                return false;
            }
            if (getAvatar() != null ? !getAvatar().equals(that.getAvatar())
                    : that.getAvatar() != null) {
                return false;
            }
            if (arguments.containsKey("inviterLatitude")
                    != that.arguments.containsKey("inviterLatitude")) {
                return false;
            }
            // Float.compare rather than ==, so NaN equals NaN and 0.0f differs from -0.0f, which
            // agrees with the floatToIntBits values used in hashCode.
            if (Float.compare(that.getInviterLatitude(), getInviterLatitude()) != 0) {
                return false;
            }
            if (arguments.containsKey("inviterLongitude")
                    != that.arguments.containsKey("inviterLongitude")) {
                return false;
            }
            if (Float.compare(that.getInviterLongitude(), getInviterLongitude()) != 0) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionInviter;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // Builds a new Bundle on every call, so changes a caller makes to it never reach the
            // stored map; each entry goes in with the typed put that matches its boxed type.
            Bundle __result = new Bundle();
            if (arguments.containsKey("name")) {
                String name = (String) arguments.get("name");
                __result.putString("name", name);
            }
            if (arguments.containsKey("avatar")) {
                String avatar = (String) arguments.get("avatar");
                __result.putString("avatar", avatar);
            }
            if (arguments.containsKey("inviterLatitude")) {
                float inviterLatitude = (Float) arguments.get("inviterLatitude");
                __result.putFloat("inviterLatitude", inviterLatitude);
            }
            if (arguments.containsKey("inviterLongitude")) {
                float inviterLongitude = (Float) arguments.get("inviterLongitude");
                __result.putFloat("inviterLongitude", inviterLongitude);
            }
            return __result;
        }

        @Override
        public int hashCode() {
            // Folds every value compared in equals with the multiplier 31, so equal objects hash
            // alike; int arithmetic wraps on overflow. For name "A" (hash 65), a null avatar and
            // both coordinates 0.0f: 31+65=96, then 2976, 92256, 2859936, and finally 88658016
            // plus the action id.
            int result = 1;
            result = 31 * result + (getName() != null ? getName().hashCode() : 0);
            result = 31 * result + (getAvatar() != null ? getAvatar().hashCode() : 0);
            result = 31 * result + Float.floatToIntBits(getInviterLatitude());
            result = 31 * result + Float.floatToIntBits(getInviterLongitude());
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        public String getName() {
            return (String) arguments.get("name");
        }

        @SuppressWarnings("unchecked")
        public String getAvatar() {
            return (String) arguments.get("avatar");
        }

        @SuppressWarnings("unchecked")
        public float getInviterLatitude() {
            // Unboxing cannot meet null here because the constructor always stores a Float under
            // this key.
            return (Float) arguments.get("inviterLatitude");
        }

        @SuppressWarnings("unchecked")
        public float getInviterLongitude() {
            return (Float) arguments.get("inviterLongitude");
        }

        @Override
        public String toString() {
            return "ActionInviter(actionId=" + getActionId() + "){"
                    + "name=" + getName() + ", "
                    + "avatar=" + getAvatar() + ", "
                    + "inviterLatitude=" + getInviterLatitude() + ", "
                    + "inviterLongitude=" + getInviterLongitude()
                    + "}";
        }
    }

    /**
     * Carries only a phone number, kept as a boxed Long, under the action id
     * ResourceIds.actionMobileId.
     */
    public static class MobileIdArgs implements androidx.navigation.NavDirections {

        private final HashMap arguments = new HashMap();

        private MobileIdArgs(long phone) {
            this.arguments.put("phone", phone);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            MobileIdArgs that = (MobileIdArgs) o;

            // The constructor always stores phone, so this presence check matches for any two
            // instances and the value comparison below decides.
            if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
                return false;
            }
            if (getPhone() != that.getPhone()) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionMobileId;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("phone")) {
                long phone = (Long) arguments.get("phone");
                __result.putLong("phone", phone);
            }
            return __result;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Reduces the long to an int by XORing its high and low 32 bits, as Long.hashCode
            // does. For phone 0x100000001 the halves cancel and the term is 0, giving 31 after
            // this step and 961 plus the action id at the end.
            result = 31 * result + (int) (getPhone() ^ (getPhone() >>> 32));
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        public long getPhone() {
            // The constructor always stores a Long here, so the unboxing cannot meet null.
            return (Long) arguments.get("phone");
        }

        @Override
        public String toString() {
            return "ActionMobileId(actionId=" + getActionId() + "){"
                    + "phone=" + getPhone()
                    + "}";
        }
    }

    /**
     * Carries phone, codeLength and a non-null authPhoneToken under the action id
     * ResourceIds.actionNext.
     */
    public static class PhoneNextArgs implements androidx.navigation.NavDirections {

        private final HashMap arguments = new HashMap();

        private PhoneNextArgs(long phone, int codeLength,
                String authPhoneToken) {
            this.arguments.put("phone", phone);
            this.arguments.put("codeLength", codeLength);
            // The check runs after phone and codeLength are stored, but a throw discards the
            // half-built object, so the order has no visible effect.
            if (authPhoneToken == null) {
                throw new IllegalArgumentException("Argument \"authPhoneToken\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("authPhoneToken", authPhoneToken);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            PhoneNextArgs that = (PhoneNextArgs) o;

            if (arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
                return false;
            }
            if (getPhone() != that.getPhone()) {
                return false;
            }
            if (arguments.containsKey("codeLength") != that.arguments.containsKey("codeLength")) {
                return false;
            }
            if (getCodeLength() != that.getCodeLength()) {
                return false;
            }
            if (arguments.containsKey("authPhoneToken")
                    != that.arguments.containsKey("authPhoneToken")) {
                return false;
            }
            // Token compared with String.equals, so two equal tokens built separately still match.
            if (getAuthPhoneToken() != null ? !getAuthPhoneToken().equals(that.getAuthPhoneToken())
                    : that.getAuthPhoneToken() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int getActionId() {
            // MobileIdNextArgs returns the same id, but equals compares getClass, so an instance
            // of this class never equals one of that class even with identical values.
            return ResourceIds.actionNext;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("phone")) {
                long phone = (Long) arguments.get("phone");
                __result.putLong("phone", phone);
            }
            if (arguments.containsKey("codeLength")) {
                // The Integer cast must match the boxed type the constructor stores for
                // codeLength, or the cast throws ClassCastException.
                int codeLength = (Integer) arguments.get("codeLength");
                __result.putInt("codeLength", codeLength);
            }
            if (arguments.containsKey("authPhoneToken")) {
                String authPhoneToken = (String) arguments.get("authPhoneToken");
                __result.putString("authPhoneToken", authPhoneToken);
            }
            return __result;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // The long phone is folded as in MobileIdArgs, then codeLength, the token hash and the
            // action id are mixed in with the same multiplier.
            result = 31 * result + (int) (getPhone() ^ (getPhone() >>> 32));
            result = 31 * result + getCodeLength();
            result = 31 * result + (getAuthPhoneToken() != null ? getAuthPhoneToken().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        public long getPhone() {
            return (Long) arguments.get("phone");
        }

        @SuppressWarnings("unchecked")
        public int getCodeLength() {
            return (Integer) arguments.get("codeLength");
        }

        @SuppressWarnings("unchecked")
        public String getAuthPhoneToken() {
            return (String) arguments.get("authPhoneToken");
        }

        @Override
        public String toString() {
            return "ActionNext(actionId=" + getActionId() + "){"
                    + "phone=" + getPhone() + ", "
                    + "codeLength=" + getCodeLength() + ", "
                    + "authPhoneToken=" + getAuthPhoneToken()
                    + "}";
        }
    }
}
