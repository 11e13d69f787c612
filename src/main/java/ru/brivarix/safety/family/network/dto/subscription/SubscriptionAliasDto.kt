/*
 * Wraps one alias string; as a plain class rather than a data class, it gets no generated equals,
 * hashCode or copy.
 */
package ru.brivarix.safety.family.network.dto.subscription

class SubscriptionAliasDto(val alias: String)
