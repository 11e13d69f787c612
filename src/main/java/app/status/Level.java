/*
 * Three-value status level; entries lists the constants in declaration order.
 */
package app.status;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum Level {
    PRIMARY,
    SECONDARY,
    ERROR;

    private static final EnumEntries<Level> entries = EnumEntriesKt.enumEntries(values());
}
