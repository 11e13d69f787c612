/*
 * Carries the same device details as a phone request but without a number, and push token and
 * platform may be null.
 */
package ru.brivarix.safety.network.dto.auth.phone

import android.os.Build

data class AuthUpdateRequestDto(
    val appVersion: String,
    val platform: String,
    val pushToken: String?,
    val pushPlatform: String?,
    val timezone: Int,
    val vendor: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
)
