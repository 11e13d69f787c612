/*
 * Lists the statuses a message can take, and Gson maps each constant to and from JSON through its
 * SerializedName string, such as READ to "Read"; getEntries returns all five constants.
 */
package ru.brivarix.safety.family.network.dto.alert;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum MessageStatus {
    @SerializedName("NotReceived")
    NOT_RECEIVED("NotReceived"),
    @SerializedName("Received")
    RECEIVED("Received"),
    @SerializedName("Read")
    READ("Read"),
    @SerializedName("Canceled")
    CANCELED("Canceled"),
    @SerializedName("Unknown")
    UNKNOWN("Unknown");

    /**
     * Built once from values() when the enum loads, so each getEntries call returns the same list
     * in declaration order.
     */
    private static final EnumEntries<MessageStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());

    MessageStatus(String serialName) {
    }

    @NotNull
    public static EnumEntries<MessageStatus> getEntries() {
        return $ENTRIES;
    }
}
