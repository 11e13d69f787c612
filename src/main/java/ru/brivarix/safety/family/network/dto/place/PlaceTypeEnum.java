package ru.brivarix.safety.family.network.dto.place;

import n7.c_2;

import n9.a_2;
import n9.b_2;

import org.jetbrains.annotations.NotNull;

public enum PlaceTypeEnum {
    @c_2("unknown")
    Unknown("Unknown"),
    @c_2("circle")
    Circle("Circle"),
    @c_2("polygon")
    Polygon("Polygon");

    private static final a_2 $ENTRIES = b_2.a(values());

    /**
     * The constructor discards its argument, so no field keeps these capitalised strings at run
     * time.
     */
    PlaceTypeEnum(String serialName) {
    }

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
