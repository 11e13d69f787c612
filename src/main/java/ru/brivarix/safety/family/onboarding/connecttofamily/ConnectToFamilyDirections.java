/*
 * Builds the navigation requests that leave the connect-to-family screen: actionNoCode returns a
 * fixed action with no arguments, and actionConnectFamilySuccessful packs the inviter name,
 * inviter user id and method into an ActionConnectFamilySuccessful. That object keeps its
 * arguments in a HashMap that getArguments copies into a Bundle and that the getters, equals,
 * hashCode and toString read. Only method is checked for null.
 */
package ru.brivarix.safety.family.onboarding.connecttofamily;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class ConnectToFamilyDirections {
    /**
     * ActionOnlyNavDirections carries just the action id, so the target receives an empty argument
     * Bundle.
     */
    public static NavDirections actionNoCode() {
        return new ActionOnlyNavDirections(ResourceIds.actionConnectToFamily);
    }

    /**
     * Inviter name and user id may be null; a null method makes construction throw
     * IllegalArgumentException.
     */
    public static ActionConnectFamilySuccessful actionConnectFamilySuccessful(String str, String str2, String str3) {
        return new ActionConnectFamilySuccessful(str, str2, str3);
    }

    public static class ActionConnectFamilySuccessful implements NavDirections {
        /**
         * Keyed by the Bundle names "inviterName", "inviterUserId" and "method"; the constructor
         * always stores all three keys.
         */
        private final HashMap arguments;

        @Override // androidx.navigation.NavDirections
        public int getActionId() {
            return ResourceIds.actionConnectFamilySuccessful;
        }

        /**
         * The two inviter values are stored as given, null included, before method's null check,
         * which is the only check here.
         */
        private ActionConnectFamilySuccessful(String str, String str2, String str3) {
            HashMap hashMap = new HashMap();
            this.arguments = hashMap;
            hashMap.put("inviterName", str);
            hashMap.put("inviterUserId", str2);
            if (str3 != null) {
                hashMap.put("method", str3);
                return;
            }
            throw new IllegalArgumentException("Argument \"method\" is marked as non-null but was passed a null value.");
        }

        @Override // androidx.navigation.NavDirections
        public Bundle getArguments() {
            // All three values are strings, so each is written with putString, which also accepts
            // null; no Parcelable or Serializable branching is needed.
            Bundle bundle = new Bundle();
            if (this.arguments.containsKey("inviterName")) {
                bundle.putString("inviterName", (String) this.arguments.get("inviterName"));
            }
            if (this.arguments.containsKey("inviterUserId")) {
                bundle.putString("inviterUserId", (String) this.arguments.get("inviterUserId"));
            }
            if (this.arguments.containsKey("method")) {
                bundle.putString("method", (String) this.arguments.get("method"));
            }
            return bundle;
        }

        /**
         * Returns null when the inviter name was passed as null; the key is present either way.
         */
        public String getInviterName() {
            return (String) this.arguments.get("inviterName");
        }

        public String getInviterUserId() {
            return (String) this.arguments.get("inviterUserId");
        }

        public String getMethod() {
            return (String) this.arguments.get("method");
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || getClass() != obj.getClass()) {
                return false;
            }
            ActionConnectFamilySuccessful actionConnectFamilySuccessful = (ActionConnectFamilySuccessful) obj;
            // Compares key presence and then value for each argument in constructor order,
            // treating two nulls as equal, and checks the action id last.
            if (this.arguments.containsKey("inviterName") != actionConnectFamilySuccessful.arguments.containsKey("inviterName")) {
                return false;
            }
            if (getInviterName() == null ? actionConnectFamilySuccessful.getInviterName() != null : !getInviterName().equals(actionConnectFamilySuccessful.getInviterName())) {
                return false;
            }
            if (this.arguments.containsKey("inviterUserId") != actionConnectFamilySuccessful.arguments.containsKey("inviterUserId")) {
                return false;
            }
            if (getInviterUserId() == null ? actionConnectFamilySuccessful.getInviterUserId() != null : !getInviterUserId().equals(actionConnectFamilySuccessful.getInviterUserId())) {
                return false;
            }
            if (this.arguments.containsKey("method") != actionConnectFamilySuccessful.arguments.containsKey("method")) {
                return false;
            }
            // This final test is written the other way round: matching methods fall through to the
            // action id comparison, while a mismatch returns false.
            if (getMethod() == null ? actionConnectFamilySuccessful.getMethod() == null : getMethod().equals(actionConnectFamilySuccessful.getMethod())) {
                return getActionId() == actionConnectFamilySuccessful.getActionId();
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Name "a" (hash 97), a null user id and method "b" (hash 98) give (97+31)*31=3968,
            // then 3968*31=123008, plus 98 is 123106, times 31 is 3816286, plus the action id; the
            // fields match those equals compares.
            return (((((((getInviterName() != null ? getInviterName().hashCode() : 0) + 31) * 31) + (getInviterUserId() != null ? getInviterUserId().hashCode() : 0)) * 31) + (getMethod() != null ? getMethod().hashCode() : 0)) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionConnectFamilySuccessful(actionId=" + getActionId() + "){inviterName=" + getInviterName() + ", inviterUserId=" + getInviterUserId() + ", method=" + getMethod() + "}";
        }
    }
}
