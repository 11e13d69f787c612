package ru.brivarix.safety.family.network.dto.digest;

import n7.c_2;

import n9.a_2;
import n9.b_2;

import org.jetbrains.annotations.NotNull;

public enum PeriodEnum {
    @c_2("day")
    Day("day"),
    @c_2("threeDays")
    ThreeDays("threeDays"),
    @c_2("week")
    Week("week"),
    @c_2("month")
    Month("month"),
    /**
     * NotValid is the only constant without a c_2 annotation, yet getPeriod still returns
     * "notValid" for it.
     */
    NotValid("notValid");

    private static final a_2 $ENTRIES = b_2.a(values());
    @NotNull
    private final String period;

    /**
     * The string is kept unchanged. For example, Week.getPeriod() returns "week".
     */
    PeriodEnum(String period) {
        this.period = period;
    }

    @NotNull
    public final String getPeriod() {
        return this.period;
    }

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
