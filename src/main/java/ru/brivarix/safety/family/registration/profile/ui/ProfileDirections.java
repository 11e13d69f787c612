/*
 * Produces the navigation directions the profile step passes to the navigation controller. Eight
 * factories wrap a fixed action id in an argument-free ActionOnlyNavDirections, and
 * actionWebViewDialog instead returns an ActionWebViewDialog carrying one url argument. The first
 * four factories take their ids from the app's R.id and the rest from ResourceIds, so the
 * controller's graph must define the matching action for each.
 */
package ru.brivarix.safety.family.registration.profile.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;
import ru.brivarix.safety.family.R;

import java.util.HashMap;

public abstract class ProfileDirections {
    /**
     * Leaves the profile step.
     */
    public static NavDirections actionBack() {
        return new ActionOnlyNavDirections(R.id.actionBack);
    }

    /**
     * Offers the ways to choose a photo.
     */
    public static NavDirections actionChoose() {
        return new ActionOnlyNavDirections(R.id.actionChoose);
    }

    public static NavDirections actionOnboarding() {
        return new ActionOnlyNavDirections(R.id.actionOnboarding);
    }

    public static NavDirections actionPermissionsV2() {
        return new ActionOnlyNavDirections(R.id.actionPermissionsV2);
    }

    public static NavDirections toHelpScreen() {
        return new ActionOnlyNavDirections(ResourceIds.actionToHelpScreen);
    }

    public static NavDirections toSupportScreen() {
        return new ActionOnlyNavDirections(ResourceIds.actionToSupportScreen);
    }

    public static NavDirections toProfileSettings() {
        return new ActionOnlyNavDirections(ResourceIds.actionToProfileSettings);
    }

    public static NavDirections toProfileEdit() {
        return new ActionOnlyNavDirections(ResourceIds.actionToProfileEdit);
    }

    /**
     * Throws IllegalArgumentException right here when url is null, before any navigation happens.
     */
    public static ActionWebViewDialog actionWebViewDialog(String url) {
        return new ActionWebViewDialog(url);
    }

    public static class ActionWebViewDialog implements NavDirections {
        /**
         * Raw map from argument name to value. Once built it always holds just "url", since the
         * constructor either stores it or throws.
         */
        private final HashMap arguments;

        private ActionWebViewDialog(String url) {
            this.arguments = new HashMap();
            if (url != null) {
                this.arguments.put("url", url);
                return;
            }
            throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionWebViewDialog;
        }

        @Override
        public Bundle getArguments() {
            // Copies the map into a fresh Bundle on each call under the key "url", which the
            // receiving destination must read by that same name.
            Bundle result = new Bundle();
            if (this.arguments.containsKey("url")) {
                result.putString("url", (String) this.arguments.get("url"));
            }
            return result;
        }

        public String getUrl() {
            return (String) this.arguments.get("url");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionWebViewDialog that = (ActionWebViewDialog) object;
            // This key check always passes for instances made by the constructor, so the url
            // comparison below decides equality.
            if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
                return false;
            }
            if (getUrl() != null) {
                if (!getUrl().equals(that.getUrl())) {
                    return false;
                }
            } else if (that.getUrl() != null) {
                return false;
            }
            if (getActionId() == that.getActionId()) {
                return true;
            }
            return false;
        }

        @Override
        public int hashCode() {
            // Example: url "a" hashes to 97, giving (97 + 31) * 31 = 3968, plus the action id.
            // Objects that are equal under equals share both inputs and so get the same hash.
            return (((getUrl() != null ? getUrl().hashCode() : 0) + 31) * 31) + getActionId();
        }

        @Override
        public String toString() {
            return "ActionWebViewDialog(actionId=" + getActionId() + "){url=" + getUrl() + "}";
        }
    }
}
