/*
 * Supplies the two directions that leave the start-registration screen. actionNext is a bare
 * action id with no arguments, and actionInviter returns an ActionInviter carrying the inviter's
 * name, avatar and coordinates. ActionInviter keeps its arguments in a private map filled once in
 * the constructor. getArguments turns that map into a Bundle for the navigation controller, and
 * the getters, equals, hashCode and toString all read the same map.
 */
package ru.brivarix.safety.family.registration.startregistration.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class StartRegistrationDirections {
    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(ResourceIds.actionToRegistrationNext);
    }

    public static ActionInviter actionInviter(String name, String avatar, float inviterLatitude, float inviterLongitude) {
        return new ActionInviter(name, avatar, inviterLatitude, inviterLongitude);
    }

    public static class ActionInviter implements NavDirections {
        private final HashMap arguments;

        /**
         * Only name is checked: a null name throws IllegalArgumentException, while a null avatar
         * is stored as it is and later written to the Bundle as a null string. The two floats are
         * boxed because the map holds objects.
         */
        private ActionInviter(String name, String avatar, float inviterLatitude, float inviterLongitude) {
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
            // Each call builds a new Bundle. The containsKey guards always pass here because the
            // constructor writes all four keys or throws, so the Bundle always gets name, avatar,
            // inviterLatitude and inviterLongitude.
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

        /**
         * Unboxes the stored Float. The constructor always stores this key, so unboxing never
         * meets null on a constructed instance.
         */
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
            // Comparing getClass means an ActionInviter never equals an inviter direction of
            // another class, even one with the same fields and action id.
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionInviter that = (ActionInviter) object;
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
            // Float.compare, rather than ==, makes two NaN coordinates equal and tells 0.0f from
            // -0.0f. This matches the floatToIntBits values used in hashCode.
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
            // Example: name "a" (hash 97) and a null avatar give (97 + 31) * 31 + 0 = 3968.
            // Latitude and longitude then enter as floatToIntBits, each after another multiply by
            // 31, and the action id is added last. Overflow wraps silently, as int arithmetic
            // does.
            int result2 = ((hashCode + 31) * 31) + (getAvatar() != null ? getAvatar().hashCode() : 0);
            int hashCode2 = Float.floatToIntBits(getInviterLatitude());
            int result3 = (result2 * 31) + hashCode2;
            int result = Float.floatToIntBits(getInviterLongitude());
            return (((result3 * 31) + result) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // Prints the action id and all four arguments, showing a null avatar as "null".
            return "ActionInviter(actionId=" + getActionId() + "){name=" + getName() + ", avatar=" + getAvatar() + ", inviterLatitude=" + getInviterLatitude() + ", inviterLongitude=" + getInviterLongitude() + "}";
        }
    }
}
