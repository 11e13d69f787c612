/*
 * Holds an Int codeValid together with a transactionId that may be null.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class SubscribeBeelineResponseDto(val codeValid: Int, val transactionId: String?)
