/*
 * Lists four flow steps in a fixed declaration order, plus a list of them built once.
 */
package app.flow2;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum FlowStep {
    PROFILE,
    PERMISSIONS,
    COMPLETE,
    ANONYMOUS;

    /**
     * Built once at class load from values(), so it keeps declaration order: PROFILE, PERMISSIONS,
     * COMPLETE, ANONYMOUS.
     */
    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
