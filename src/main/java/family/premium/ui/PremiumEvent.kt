/*
 * One-off premium screen events, Dismissed or Confirmed, carrying no data.
 */
package family.premium.ui

internal sealed class PremiumEvent {
    object Dismissed : PremiumEvent()
    object Confirmed : PremiumEvent()
}
