/*
 * Maps three fixed component sizes to one dp value each, and builds a Kotlin EnumEntries list from
 * values() once, at class load.
 */
package app.ui;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ComponentSize {
    SMALL(24f),
    MEDIUM(40f),
    LARGE(48f);


    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final float sizeDp;

    ComponentSize(float sizeDp) {
        this.sizeDp = sizeDp;
    }

    public final float getSizeDp() {
        return sizeDp;
    }
}
