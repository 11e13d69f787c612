/*
 * Parcelable data holding a nullable title and a list of string-to-string maps.
 */
package ru.brivarix.safety.family.settings.help.faq.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class FaqItem(
    val title: String?,
    val items: List<Map<String, String>>
) : Parcelable
