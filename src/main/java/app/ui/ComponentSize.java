package app.ui;

import androidx.compose.ui.unit.Dp;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ComponentSize {
    /**
     * Sizes are in dp: 24, 40 and 48.
     */
    SMALL(Dp.constructor_impl(24)),
    MEDIUM(Dp.constructor_impl(40)),
    LARGE(Dp.constructor_impl(48));


    /**
     * Built once, because values() returns a new array copy on every call.
     */
    private static final EnumEntries ENTRIES = EnumEntriesKt.enumEntries(values());

    private final float sizeDp;

    ComponentSize(float sizeDp) {
        this.sizeDp = sizeDp;
    }

    public final float getSizeDp() {
        return sizeDp;
    }
}
