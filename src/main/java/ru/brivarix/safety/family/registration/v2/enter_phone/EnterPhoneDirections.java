/*
 * Holds the directions that leave the phone-entry screen. toSmsCodeScreen returns an
 * ActionOpenSmsCodeScreen carrying the phone number as a long, the expected code length and an
 * auth phone token. toInviter returns an EnterPhoneInviterAction with the inviter's name, avatar
 * and coordinates, under the same action id ResourceIds.actionInviter that the other inviter
 * directions use. Both classes store their arguments in a private map filled once by the
 * constructor, and every other method reads that map.
 */
package ru.brivarix.safety.family.registration.v2.enter_phone;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class EnterPhoneDirections {
    public static ActionOpenSmsCodeScreen toSmsCodeScreen(long phone, int codeLength, String authPhoneToken) {
        return new ActionOpenSmsCodeScreen(phone, codeLength, authPhoneToken);
    }

    public static EnterPhoneInviterAction toInviter(String name, String avatar, float inviterLatitude, float inviterLongitude) {
        return new EnterPhoneInviterAction(name, avatar, inviterLatitude, inviterLongitude);
    }

    public static class ActionOpenSmsCodeScreen implements NavDirections {
        /**
         * Raw map from argument name to boxed value: Long for phone, Integer for codeLength and
         * String for authPhoneToken.
         */
        private final HashMap arguments;

        /**
         * phone and codeLength are stored before the token check, but a null authPhoneToken still
         * throws IllegalArgumentException, so no instance exists with a partial map. No range is
         * checked: a negative phone or a zero codeLength passes through unchanged.
         */
        private ActionOpenSmsCodeScreen(long phone, int codeLength, String authPhoneToken) {
            this.arguments = new HashMap();
            this.arguments.put("phone", Long.valueOf(phone));
            this.arguments.put("codeLength", Integer.valueOf(codeLength));
            if (authPhoneToken != null) {
                this.arguments.put("authPhoneToken", authPhoneToken);
                return;
            }
            throw new IllegalArgumentException("Argument \"authPhoneToken\" is marked as non-null but was passed a null value.");
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionOpenSmsCodeScreen;
        }

        @Override
        public Bundle getArguments() {
            // The Bundle gets phone with putLong, codeLength with putInt and the token with
            // putString, so the receiving screen must read each key with the matching typed
            // getter.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("phone")) {
                result.putLong("phone", ((Long) this.arguments.get("phone")).longValue());
            }
            if (this.arguments.containsKey("codeLength")) {
                result.putInt("codeLength", ((Integer) this.arguments.get("codeLength")).intValue());
            }
            if (this.arguments.containsKey("authPhoneToken")) {
                result.putString("authPhoneToken", (String) this.arguments.get("authPhoneToken"));
            }
            return result;
        }

        public long getPhone() {
            // Unboxes the stored Long. The constructor always sets this key, so the unboxing does
            // not see null.
            return ((Long) this.arguments.get("phone")).longValue();
        }

        public int getCodeLength() {
            return ((Integer) this.arguments.get("codeLength")).intValue();
        }

        public String getAuthPhoneToken() {
            return (String) this.arguments.get("authPhoneToken");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionOpenSmsCodeScreen that = (ActionOpenSmsCodeScreen) object;
            if (this.arguments.containsKey("phone") != that.arguments.containsKey("phone")) {
                return false;
            }
            // phone and codeLength are compared as primitives; only the token needs a null-aware
            // equals.
            if (getPhone() != that.getPhone()) {
                return false;
            }
            if (this.arguments.containsKey("codeLength") != that.arguments.containsKey("codeLength")) {
                return false;
            }
            if (getCodeLength() != that.getCodeLength()) {
                return false;
            }
            if (this.arguments.containsKey("authPhoneToken") != that.arguments.containsKey("authPhoneToken")) {
                return false;
            }
            if (getAuthPhoneToken() != null) {
                if (!getAuthPhoneToken().equals(that.getAuthPhoneToken())) {
                    return false;
                }
            } else if (that.getAuthPhoneToken() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Folds the long phone into an int as (int) (phone ^ (phone >>> 32)), the same as
            // Long.hashCode. Example: phone 5 and codeLength 4 give (5 + 31) * 31 + 4 = 1120. That
            // value is multiplied by 31 and added to the token's hash, then multiplied by 31 again
            // and added to the action id.
            return ((((((((int) (getPhone() ^ (getPhone() >>> 32))) + 31) * 31) + getCodeLength()) * 31) + (getAuthPhoneToken() != null ? getAuthPhoneToken().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Includes the phone, code length and token values as they are stored.
            return "ActionOpenSmsCodeScreen(actionId=" + getActionId() + "){phone=" + getPhone() + ", codeLength=" + getCodeLength() + ", authPhoneToken=" + getAuthPhoneToken() + "}";
        }
    }

    public static class EnterPhoneInviterAction implements NavDirections {
        private final HashMap arguments;

        /**
         * Same rule as the other inviter directions: name must be non-null or
         * IllegalArgumentException is thrown, while avatar may be null and is still stored under
         * its key.
         */
        private EnterPhoneInviterAction(String name, String avatar, float inviterLatitude, float inviterLongitude) {
            this.arguments = new HashMap();
            if (name != null) {
                this.arguments.put("name", name);
                this.arguments.put("avatar", avatar);
                this.arguments.put("inviterLatitude", Float.valueOf(inviterLatitude));
                this.arguments.put("inviterLongitude", Float.valueOf(inviterLongitude));
                return;
            }
            throw new IllegalArgumentException("Argument \"name\" is marked as non-null but was passed a null value.");
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionInviter;
        }

        @Override
        public Bundle getArguments() {
            // All four containsKey checks are true for a constructed instance, so the Bundle
            // always gets all four keys, with avatar possibly null.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("name")) {
                result.putString("name", (String) this.arguments.get("name"));
            }
            if (this.arguments.containsKey("avatar")) {
                result.putString("avatar", (String) this.arguments.get("avatar"));
            }
            if (this.arguments.containsKey("inviterLatitude")) {
                result.putFloat("inviterLatitude", ((Float) this.arguments.get("inviterLatitude")).floatValue());
            }
            if (this.arguments.containsKey("inviterLongitude")) {
                result.putFloat("inviterLongitude", ((Float) this.arguments.get("inviterLongitude")).floatValue());
            }
            return result;
        }

        public String getName() {
            return (String) this.arguments.get("name");
        }

        public String getAvatar() {
            return (String) this.arguments.get("avatar");
        }

        public float getInviterLatitude() {
            return ((Float) this.arguments.get("inviterLatitude")).floatValue();
        }

        public float getInviterLongitude() {
            return ((Float) this.arguments.get("inviterLongitude")).floatValue();
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            // The getClass test keeps this from ever equalling an ActionInviter or a
            // WelcomeInviterAction, although all three share the same fields and action id.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            EnterPhoneInviterAction that = (EnterPhoneInviterAction) object;
            if (this.arguments.containsKey("name") != that.arguments.containsKey("name")) {
                return false;
            }
            if (getName() != null) {
                if (!getName().equals(that.getName())) {
                    return false;
                }
            } else if (that.getName() != null) {
                return false;
            }
            if (this.arguments.containsKey("avatar") != that.arguments.containsKey("avatar")) {
                return false;
            }
            if (getAvatar() != null) {
                if (!getAvatar().equals(that.getAvatar())) {
                    return false;
                }
            } else if (that.getAvatar() != null) {
                return false;
            }
            if (this.arguments.containsKey("inviterLatitude") != that.arguments.containsKey("inviterLatitude")) {
                return false;
            }
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f,
            // consistent with floatToIntBits in hashCode.
            if (Float.compare(that.getInviterLatitude(), getInviterLatitude()) != 0) {
                return false;
            }
            if (this.arguments.containsKey("inviterLongitude") != that.arguments.containsKey("inviterLongitude")) {
                return false;
            }
            if (Float.compare(that.getInviterLongitude(), getInviterLongitude()) != 0) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            int hashCode;
            if (getName() != null) {
                hashCode = getName().hashCode();
            } else {
                hashCode = 0;
            }
            // Example: name "a" (hash 97) with avatar "a" gives (97 + 31) * 31 + 97 = 4065. The
            // floatToIntBits of the two coordinates and then the action id follow, each after
            // multiplying by 31.
            int result2 = ((hashCode + 31) * 31) + (getAvatar() != null ? getAvatar().hashCode() : 0);
            int hashCode2 = Float.floatToIntBits(getInviterLatitude());
            int result3 = (result2 * 31) + hashCode2;
            int result = Float.floatToIntBits(getInviterLongitude());
            return (((result3 * 31) + result) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // The text begins with "ActionInviter", the same label the inviter direction in
            // StartRegistrationDirections prints, so a log line alone does not tell the two
            // classes apart.
            return "ActionInviter(actionId=" + getActionId() + "){name=" + getName() + ", avatar=" + getAvatar() + ", inviterLatitude=" + getInviterLatitude() + ", inviterLongitude=" + getInviterLongitude() + "}";
        }
    }
}
