/*
 * Carries a phone number plus app, push and timezone details; vendor and model default to the
 * running device's Build values unless passed explicitly.
 */
package ru.brivarix.safety.network.dto.auth.phone

import android.os.Build

data class AuthPhoneRequestDto(
    val phoneNumber: Long,
    val appVersion: String,
    val platform: String,
    val pushToken: String,
    val pushPlatform: String,
    val timezone: Int,
    val vendor: String = Build.MANUFACTURER,
    val model: String = Build.MODEL,
)
