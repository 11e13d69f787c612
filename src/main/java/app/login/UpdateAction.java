/*
 * Enum of Update, Cansel and Restart, with entries holding them as an EnumEntries list.
 */
package app.login;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum UpdateAction {
    Update,
    Cansel,
    Restart;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
