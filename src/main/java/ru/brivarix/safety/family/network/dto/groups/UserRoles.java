package ru.brivarix.safety.family.network.dto.groups;

import n7.c_2;

import n9.a_2;
import n9.b_2;

import org.jetbrains.annotations.NotNull;

/**
 * Declaration order fixes ordinal(): Admin is 0 and User is 1.
 */
public enum UserRoles {
    @c_2("admin")
    Admin,
    @c_2("user")
    User;

    private static final a_2 $ENTRIES = b_2.a(values());

    @NotNull
    public static a_2 getEntries() {
        return $ENTRIES;
    }
}
