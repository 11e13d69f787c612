package ru.brivarix.safety.family.network.dto.subscription;

import n7.c_2;

import n9.a_2;
import n9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Only two states are declared, Success and InProgress, with ordinals 0 and 1.
 */
public enum SbpPayStatus {
    @c_2("success")
    Success,
    @c_2("inProgress")
    InProgress;

    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
