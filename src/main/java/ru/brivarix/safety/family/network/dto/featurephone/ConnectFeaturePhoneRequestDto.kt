/*
 * Connect request holding ctn and groupId as Long values plus a name.
 */
package ru.brivarix.safety.family.network.dto.featurephone

data class ConnectFeaturePhoneRequestDto(
    val ctn: Long,
    val groupId: Long,
    val name: String,
)
