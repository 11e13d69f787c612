/*
 * Holds one action string, with data-class equality, hashing and copying.
 */
package ru.brivarix.safety.network.dto.push

data class SendFeedBackDto(
    val action: String
)
