/*
 * Builds the navigation actions that leave the mobile-id screen: argument-free actions for start,
 * profile, permissions, completion, retry and back, and one action that carries phone, codeLength
 * and authPhoneToken. The profile, permissions and completion ids come from the app's R.id, and
 * all other ids come from ResourceIds. The argument class stores its values in a private map under
 * fixed keys, and its getters, equals, hashCode, toString and getArguments all read that map. A
 * key renamed in one of those places must therefore be renamed in all of them.
 */
package ru.brivarix.safety.family.registration.mobileid.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;
import ru.brivarix.safety.family.R;

import java.util.HashMap;

public abstract class MobileIdDirections {

    public static NavDirections actionToStart() {
        return new ActionOnlyNavDirections(ResourceIds.actionToStart);
    }

    /**
     * Throws IllegalArgumentException when authPhoneToken is null; phone and codeLength are stored
     * without any check.
     */
    public static MobileIdNextArgs actionNext(
            long phone, int codeLength, String authPhoneToken) {
        return new MobileIdNextArgs(phone, codeLength, authPhoneToken);
    }

    /**
     * The steps that can follow a confirmed number: the profile, the permissions, or the end of
     * the registration.
     */
    public static NavDirections actionProfile() {
        return new ActionOnlyNavDirections(R.id.actionProfile);
    }

    public static NavDirections actionPermissions() {
        return new ActionOnlyNavDirections(R.id.actionPermissions);
    }

    public static NavDirections actionComplete() {
        return new ActionOnlyNavDirections(R.id.actionComplete);
    }

    /**
     * Retry and back carry no arguments; ActionOnlyNavDirections gives them an empty Bundle.
     */
    public static NavDirections actionToRetry() {
        return new ActionOnlyNavDirections(ResourceIds.actionToRetry);
    }

    public static NavDirections actionToBack() {
        return new ActionOnlyNavDirections(ResourceIds.actionToBack);
    }

    /**
     * Same keys, types and action id as PhoneNextArgs in EnterPhoneDirections, but equals compares
     * getClass, so it never equals an instance of that class.
     */
    public static class MobileIdNextArgs implements androidx.navigation.NavDirections {

        /**
         * Raw map from argument name to boxed value: Long for phone, Integer for codeLength and
         * String for authPhoneToken, which are the types each getter casts to.
         */
        private final HashMap arguments = new HashMap();

        private MobileIdNextArgs(long phone, int codeLength, String authPhoneToken) {
            this.arguments.put("phone", phone);
            this.arguments.put("codeLength", codeLength);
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

            MobileIdNextArgs that = (MobileIdNextArgs) o;

            // The constructor stores all three keys, so every presence check here matches between
            // two instances and the value comparisons decide.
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
            // Token compared with String.equals; a null token would also count as equal to another
            // null, though the constructor never stores one.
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
            return ResourceIds.actionNext;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            // A new Bundle is built on every call, with each value put under the same key the
            // constructor used.
            Bundle __result = new Bundle();
            if (arguments.containsKey("phone")) {
                long phone = (Long) arguments.get("phone");
                __result.putLong("phone", phone);
            }
            if (arguments.containsKey("codeLength")) {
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
            // Folds the phone's high and low 32 bits with XOR, then mixes in codeLength, the token
            // hash and the action id with the multiplier 31. For phone 5, codeLength 4 and a token
            // hashing to 0: 36, then 1120, then 34720 plus the action id.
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
            // The Integer stored by the constructor is unboxed to int; it is never null for a
            // constructed instance.
            return (Integer) arguments.get("codeLength");
        }

        @SuppressWarnings("unchecked")
        public String getAuthPhoneToken() {
            return (String) arguments.get("authPhoneToken");
        }

        @Override
        public String toString() {
            // Prints every argument, including the token, together with the action id.
            return "ActionNext(actionId=" + getActionId() + "){"
                    + "phone=" + getPhone() + ", "
                    + "codeLength=" + getCodeLength() + ", "
                    + "authPhoneToken=" + getAuthPhoneToken()
                    + "}";
        }
    }
}
