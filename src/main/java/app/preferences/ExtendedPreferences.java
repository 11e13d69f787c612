/*
 * Extends Clearable with one query that reports whether the preferences are anonymous.
 */
package app.preferences;

import lifecycle.Clearable;

public interface ExtendedPreferences extends Clearable {
    public abstract boolean isAnonymous();
}
