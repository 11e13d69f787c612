/*
 * Wraps a single non-null status value of type SbpPayStatus.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class SbpPayStatusResponse(val status: SbpPayStatus)
