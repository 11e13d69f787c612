/*
 * Five subscription billing periods, from a one-time purchase to yearly.
 */
package ru.brivarix.payment.domain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SubscriptionPeriod {
    Once,
    Daily,
    Monthly,
    Quarterly,
    Yearly;

    /**
     * Built once from values(); getEntries returns this same list in declaration order.
     */
    private static final EnumEntries<SubscriptionPeriod> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SubscriptionPeriod> getEntries() {
        return $ENTRIES;
    }
}
