/*
 * Lists the destinations reachable from the main settings screen as static factories. All but one
 * return an ActionOnlyNavDirections with no arguments. The exception is actionConfirmDialog, which
 * returns a ConfirmDialogAction carrying a required title and an icon resource id. Action ids come
 * either from the shared ResourceIds table or from this module's R.id. Several factory names
 * differ from the id they use, for example actionVisibility maps to actionGeo and toPayments to
 * actionPayments.
 */
package ru.brivarix.safety.family.settings.main;

import android.os.Bundle;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import app.navigation3.ResourceIds;
import ru.brivarix.safety.family.R;

import java.util.HashMap;

public abstract class MainDirections {
    /**
     * Opens help through the actionSupport id rather than a help-named one.
     */
    public static NavDirections helpAction() {
        return new ActionOnlyNavDirections(ResourceIds.actionSupport);
    }

    /**
     * iconId is a plain int, so it cannot be null, and no check is made that it names an existing
     * resource.
     */
    public static ConfirmDialogAction actionConfirmDialog(String title,
            int iconId) {
        return new ConfirmDialogAction(title,iconId);
    }

    public static NavDirections actionEditFamily() {
        return new ActionOnlyNavDirections(ResourceIds.actionFamily);
    }

    public static NavDirections actionUserListScreenTime() {
        return new ActionOnlyNavDirections(ResourceIds.actionLimits);
    }

    public static NavDirections aboutAppAction() {
        return new ActionOnlyNavDirections(R.id.aboutAppAction);
    }

    public static NavDirections actionPermissions() {
        return new ActionOnlyNavDirections(R.id.actionPermissions);
    }

    public static NavDirections actionProfileEdit() {
        return new ActionOnlyNavDirections(R.id.actionProfileEdit);
    }

    /**
     * Opens the choice of the backend server.
     */
    public static NavDirections changeStandAction() {
        return new ActionOnlyNavDirections(R.id.changeStandAction);
    }

    public static NavDirections toPayments() {
        return new ActionOnlyNavDirections(ResourceIds.actionPayments);
    }

    public static NavDirections actionNotifications() {
        return new ActionOnlyNavDirections(ResourceIds.actionNotifications);
    }

    public static NavDirections actionVisibility() {
        return new ActionOnlyNavDirections(ResourceIds.actionGeo);
    }

    public static NavDirections toSchedule() {
        return new ActionOnlyNavDirections(ResourceIds.actionSchedule);
    }

    public static NavDirections toAddMember() {
        return new ActionOnlyNavDirections(ResourceIds.actionAddMember);
    }

    public static NavDirections toReports() {
        return new ActionOnlyNavDirections(ResourceIds.actionReports);
    }

    public static class ConfirmDialogAction implements NavDirections {
        /**
         * Holds title as a String and iconId boxed to an Integer; the getters and getArguments
         * cast or unbox these entries back.
         */
        private final HashMap arguments = new HashMap();

        private ConfirmDialogAction(String title, int iconId) {
            // Only title is checked, because a primitive iconId can never be null.
            if (title == null) {
                throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
            }

            this.arguments.put("title", title);
            this.arguments.put("iconId", iconId);
        }

        @Override
        public Bundle getArguments() {
            Bundle __result = new Bundle();

            if (this.arguments.containsKey("title")) {
                String title = (String) this.arguments.get("title");
                __result.putString("title", title);
            }

            if (this.arguments.containsKey("iconId")) {
                // Casting the Object entry to int unboxes the stored Integer, which the
                // constructor always puts.
                int iconId = (int) this.arguments.get("iconId");
                __result.putInt("iconId", iconId);
            }

            return __result;
        }

        @Override
        public int getActionId() {
            return ResourceIds.actionConfirmDialog;
        }

        public int getIconId() {
            return (int) this.arguments.get("iconId");
        }

        public String getTitle() {
            return (String) this.arguments.get("title");
        }

        @Override
        public boolean equals(Object object) {
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }

            ConfirmDialogAction that = (ConfirmDialogAction) object;

            if (this.arguments.containsKey("title") != that.arguments.containsKey("title")) {
                return false;
            }
            if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
                return false;
            }
            if (this.arguments.containsKey("iconId") != that.arguments.containsKey("iconId")) {
                return false;
            }
            // Icon ids are compared as ints, so two dialogs with the same title but different
            // icons are not equal.
            if (getIconId() != that.getIconId()) {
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
            result = 31 * result + (getTitle() != null ? getTitle().hashCode() : 0);
            result = 31 * result + getIconId();
            result = 31 * result + getActionId();
            return result;
        }

        @Override
        public String toString() {
            // Produces text such as ActionConfirmDialog(actionId=A){title=t, iconId=I} for logs.
            return "ActionConfirmDialog(actionId=" + getActionId() + "){"
                    + "title=" + getTitle()
                    + ", iconId=" + getIconId()
                    + "}";
        }
    }
}
