/*
 * Version thresholds for flexible and immediate updates; isDisabled defaults to false.
 */
package ru.brivarix.safety.family.network.dto.update

data class UpdateInfoDto(
    val flexibleUpdateVersion: String,
    val immediateUpdateVersion: String,
    val isDisabled: Boolean = false,
)
