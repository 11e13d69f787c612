/*
 * Four enabling states; isActive is true only for Enabled and Error, so Disabled and ReadOnly
 * count as inactive.
 */
package app.state;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum EnableState {

    Enabled,
    Error,
    Disabled,
    ReadOnly;

    public final boolean isActive(){
        return (this == Enabled) || (this == Error);
    }
    private static final EnumEntries<EnableState> entries;

    static {
        entries = EnumEntriesKt.enumEntries(EnableState.values());
    }
}
