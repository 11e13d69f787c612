/*
 * Premium screen state: either Content with users, benefits, subscription type and an
 * other-tariffs flag, or Empty.
 */
package app.premium

import app.userview.UserData
import ru.brivarix.safety.family.network.dto.premium.BenefitDto

sealed class PremiumScreenState {

  data class Content(
    val users: List<UserData>,
    val benefits: List<BenefitDto>,
    val subType: SubscriptionType,
    val showOtherTariffs: Boolean,
  ) : PremiumScreenState()

  object Empty : PremiumScreenState()
}
