/*
 * Maps each usage status constant to its fixed string form.
 */
package ru.brivarix.safety.family.network.dto.appusageinfo

import java.util.Locale

enum class AppUsageStatus(val status: String) {
    Send("send"),
    NotSend("notSend"),
    Confirm("confirm"),
    Decline("decline");

    companion object {
        /**
         * Compares case-insensitively under the root locale, so "SEND" finds Send; an unknown
         * string gives null.
         */
        fun fromString(status: String) = values().find {
            it.status.lowercase(Locale.ROOT) == status.lowercase(Locale.ROOT)
        }
    }
}
