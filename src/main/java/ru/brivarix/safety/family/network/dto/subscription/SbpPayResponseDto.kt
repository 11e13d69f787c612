/*
 * Holds payId, payload and isBinding, each nullable, so callers must handle any of them being
 * null.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class SbpPayResponseDto(val payId: String?, val payload: String?, val isBinding: Boolean?)
