/*
 * Pairs a serviceAlias string with a Long groupId in one object.
 */
package ru.brivarix.safety.family.network.dto.subscription

data class SubscribeBeelineDto(val serviceAlias: String, val groupId: Long)
