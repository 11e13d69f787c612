/*
 * Lists the place shapes, which Gson maps to and from the lowercase JSON strings "unknown",
 * "circle" and "polygon" through the annotations; getEntries returns the three constants.
 */
package ru.brivarix.safety.family.network.dto.place;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum PlaceTypeEnum {
    @SerializedName("unknown")
    Unknown("Unknown"),
    @SerializedName("circle")
    Circle("Circle"),
    @SerializedName("polygon")
    Polygon("Polygon");

    private static final EnumEntries<PlaceTypeEnum> $ENTRIES = EnumEntriesKt.enumEntries(values());

    PlaceTypeEnum(String serialName) {
    }

    @NotNull
    public static EnumEntries<PlaceTypeEnum> getEntries() {
        return $ENTRIES;
    }
}
