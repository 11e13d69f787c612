/*
 * Bundles package name, subscription id, purchase token and an integer group id.
 */
package ru.brivarix.safety.family.network.dto.user.profile

data class SendPremiumDto(
  val packageName: String,
  val subscriptionId: String,
  val purchaseToken: String,
  val groupId: Int,
)
