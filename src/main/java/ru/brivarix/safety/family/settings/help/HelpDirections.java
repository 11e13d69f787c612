/*
 * Builds the requests that leave the help screen. otherAppsAction is a bare action id.
 * webViewAction wraps a required url in a WebViewAction, whose getArguments puts it into a Bundle
 * as a String. Both action ids come from the shared ResourceIds table.
 */
package ru.brivarix.safety.family.settings.help;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;

import java.util.HashMap;

public abstract class HelpDirections {
    public static NavDirections otherAppsAction() {
        return new ActionOnlyNavDirections(ResourceIds.actionHelpEntry);
    }

    public static WebViewAction webViewAction(String url) {
        return new WebViewAction(url);
    }

    public static class WebViewAction implements NavDirections {
        private final HashMap arguments = new HashMap();

        private WebViewAction(String url) {
            // Rejects null at construction, so a missing url fails where the request is built
            // rather than later when its arguments are read.
            if (url == null) {
                throw new IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("url", url);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();

            if (this.arguments.containsKey("url")) {
                String url = (String) this.arguments.get("url");
                // The url is copied into the Bundle under the key url with no check of its form.
                __result.putString("url", url);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return ResourceIds.webViewAction;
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

            WebViewAction that = (WebViewAction) object;

            if (this.arguments.containsKey("url") != that.arguments.containsKey("url")) {
                return false;
            }
            if (getUrl() != null ? !getUrl().equals(that.getUrl()) : that.getUrl() != null) {
                return false;
            }
            if (getActionId() != that.getActionId()) {
                return false;
            }

            return true;
        }

        @Override
        public int hashCode() {
            int result = 1;
            // Example: for url u and action id A the hash is 31 * (31 + u.hashCode()) + A, with
            // int overflow wrapping silently.
            result = 31 * result + (getUrl() != null ? getUrl().hashCode() : 0);
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            return "WebViewAction(actionId=" + getActionId() + "){"
                    + "url=" + getUrl()
                    + "}";
        }
    }
}
