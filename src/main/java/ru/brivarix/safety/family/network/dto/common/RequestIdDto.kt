/*
 * Carries a single request identifier string as a data class.
 */
package ru.brivarix.safety.family.network.dto.common

data class RequestIdDto (
	val requestId: String
)
