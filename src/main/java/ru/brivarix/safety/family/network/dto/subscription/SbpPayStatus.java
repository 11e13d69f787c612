/*
 * Lists the two states of an SBP payment that Gson maps from "success" and "inProgress"; a JSON
 * value other than these has no matching constant.
 */
package ru.brivarix.safety.family.network.dto.subscription;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum SbpPayStatus {
    @SerializedName("success")
    Success,
    @SerializedName("inProgress")
    InProgress;

    private static final EnumEntries<SbpPayStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<SbpPayStatus> getEntries() {
        return $ENTRIES;
    }
}
