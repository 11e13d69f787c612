package ru.brivarix.safety.family.network.dto.alert;

import n7.c_2;

import n9.a_2;
import n9.b_2;

import org.jetbrains.annotations.NotNull;

public enum MessageStatus {
    @c_2("NotReceived")
    NOT_RECEIVED("NotReceived"),
    @c_2("Received")
    RECEIVED("Received"),
    @c_2("Read")
    READ("Read"),
    @c_2("Canceled")
    CANCELED("Canceled"),
    @c_2("Unknown")
    UNKNOWN("Unknown");

    /**
     * getEntries always returns this one object, built from values() when the class is
     * initialised.
     */
    private static final a_2 $ENTRIES = b_2.a(values());

    /**
     * The constructor discards its argument, so at run time no field holds these status strings.
     */
    MessageStatus(String serialName) {
    }

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
