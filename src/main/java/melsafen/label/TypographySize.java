/*
 * Four size steps, L, M, S and XS, also listed in entries.
 */
package melsafen.label;

import kotlin.enums.EnumEntriesKt;
import kotlin.enums.EnumEntries;

public enum TypographySize {
    L,
    M,
    S,
    XS;

    private static final EnumEntries entries;

    static {
        entries = EnumEntriesKt.enumEntries(values());
    }
}
