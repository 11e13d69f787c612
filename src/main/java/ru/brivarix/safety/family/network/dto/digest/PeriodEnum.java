/*
 * Lists the time spans a digest can cover: Gson reads and writes the first four through their
 * SerializedName strings, and getPeriod returns the camelCase string given to each constant, while
 * getEntries exposes all five.
 */
package ru.brivarix.safety.family.network.dto.digest;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PeriodEnum {
    @SerializedName("day")
    Day("day"),
    @SerializedName("threeDays")
    ThreeDays("threeDays"),
    @SerializedName("week")
    Week("week"),
    @SerializedName("month")
    Month("month"),
    /**
     * NotValid is the only constant without a SerializedName annotation, yet getPeriod still returns
     * "notValid" for it.
     */
    NotValid("notValid");

    private static final EnumEntries<PeriodEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());
    @NotNull
    private final String period;

    PeriodEnum(String period) {
        this.period = period;
    }

    @NotNull
    public final String getPeriod() {
        return this.period;
    }

    @NotNull
    public static EnumEntries<PeriodEnum> getEntries() {
        return $ENTRIES;
    }
}
