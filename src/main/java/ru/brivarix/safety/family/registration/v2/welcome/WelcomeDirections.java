/*
 * Gives the welcome screen its two exits. actionEnterPhone wraps ResourceIds.actionToWelcomeNext
 * in an argument-free ActionOnlyNavDirections, and actionInviter builds a WelcomeInviterAction
 * holding the inviter's name, avatar, latitude and longitude. That class fills a private map once
 * in its constructor and derives the Bundle, getters, equality, hash and text from it, under the
 * shared action id ResourceIds.actionInviter.
 */
package ru.brivarix.safety.family.registration.v2.welcome;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class WelcomeDirections {
    public static NavDirections actionEnterPhone() {
        return new ActionOnlyNavDirections(ResourceIds.actionToWelcomeNext);
    }

    public static WelcomeInviterAction actionInviter(String name, String avatar, float inviterLatitude, float inviterLongitude) {
        return new WelcomeInviterAction(name, avatar, inviterLatitude, inviterLongitude);
    }

    public static class WelcomeInviterAction implements NavDirections {
        /**
         * Raw map from argument name to value. It holds the String name and avatar and the boxed
         * Float coordinates.
         */
        private final HashMap arguments;

        /**
         * A null name throws IllegalArgumentException before anything is stored. A null avatar is
         * accepted, and the coordinates are stored with no range check.
         */
        private WelcomeInviterAction(String name, String avatar, float inviterLatitude, float inviterLongitude) {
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
            // Produces a new Bundle on each call. Since the constructor writes every key or
            // throws, each guard passes and all four keys are written, with the floats stored via
            // putFloat.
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
            // Unboxing cannot meet null here because the constructor always stores both
            // coordinates.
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
            if (object == null || getClass() != object.getClass()) {
                // Exact class match: a WelcomeInviterAction never equals the inviter direction of
                // another class, even with identical arguments.
                return false;
            }
            WelcomeInviterAction that = (WelcomeInviterAction) object;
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
            // Float.compare keeps equality in step with the floatToIntBits hash: NaN matches NaN,
            // but 0.0f and -0.0f differ.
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
            // Example: a null name and avatar "b" (hash 98) give (0 + 31) * 31 + 98 = 1059. Then
            // result3 = 1059 * 31 + floatToIntBits(latitude), and the longitude bits and the
            // action id are folded in the same way.
            int result2 = ((hashCode + 31) * 31) + (getAvatar() != null ? getAvatar().hashCode() : 0);
            int hashCode2 = Float.floatToIntBits(getInviterLatitude());
            int result3 = (result2 * 31) + hashCode2;
            int result = Float.floatToIntBits(getInviterLongitude());
            return (((result3 * 31) + result) * 31) + getActionId();
        }

        @Override
        public String toString() {
            // The text starts with "ActionInviter", the same label the other inviter directions
            // use, and lists all four arguments.
            return "ActionInviter(actionId=" + getActionId() + "){name=" + getName() + ", avatar=" + getAvatar() + ", inviterLatitude=" + getInviterLatitude() + ", inviterLongitude=" + getInviterLongitude() + "}";
        }
    }
}
