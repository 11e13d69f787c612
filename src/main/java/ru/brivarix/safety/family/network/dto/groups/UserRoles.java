/*
 * Lists the two roles a group member can have, which Gson maps to and from the JSON strings
 * "admin" and "user"; getEntries returns both in declaration order.
 */
package ru.brivarix.safety.family.network.dto.groups;

import com.google.gson.annotations.SerializedName;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import org.jetbrains.annotations.NotNull;

public enum UserRoles {
    @SerializedName("admin")
    Admin,
    @SerializedName("user")
    User;

    private static final EnumEntries<UserRoles> $ENTRIES = EnumEntriesKt.enumEntries(values());

    @NotNull
    public static EnumEntries<UserRoles> getEntries() {
        return $ENTRIES;
    }
}
