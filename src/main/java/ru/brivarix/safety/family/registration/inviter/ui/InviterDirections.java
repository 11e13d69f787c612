/*
 * Builds the navigation actions that leave the inviter screen: one with no arguments and one that
 * carries a url for a web-view dialog. The url action's constructor stores the value in a private
 * map, and the getter, equals, hashCode, toString and getArguments all read it back from there
 * under the one key "url".
 */
package ru.brivarix.safety.family.registration.inviter.ui;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class InviterDirections {

    public static NavDirections actionNext() {
        return new ActionOnlyNavDirections(ResourceIds.actionNext);
    }

    /**
     * Throws IllegalArgumentException when url is null; an empty string is accepted, because only
     * null is checked.
     */
    public static WebViewDialogArgs actionWebViewDialog(String url) {
        return new WebViewDialogArgs(url);
    }

    public static class WebViewDialogArgs implements androidx.navigation.NavDirections {

        private final HashMap arguments = new HashMap();

        private WebViewDialogArgs(String url) {
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("url", url);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }

            WebViewDialogArgs that = (WebViewDialogArgs) o;

            // The constructor always stores url, so presence matches for any two instances and the
            // string comparison decides.
            if (arguments.containsKey("url") != that.arguments.containsKey("url")) {
                return false;
            }
            if (getUrl() != null ? !getUrl().equals(that.getUrl())
                    : that.getUrl() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionWebViewDialog;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();
            if (arguments.containsKey("url")) {
                String url = (String) arguments.get("url");
                __result.putString("url", url);
            }
            return __result;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Hashes the url and then the action id with the multiplier 31. For url "a" (hash 97):
            // 31+97=128, then 31*128=3968 plus the action id.
            result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @SuppressWarnings("unchecked")
        public String getUrl() {
            return (String) arguments.get("url");
        }

        @Override
        public String toString() {
            return "ActionWebViewDialog(actionId=" + getActionId() + "){"
                    + "url=" + getUrl()
                    + "}";
        }
    }
}
