/*
 * States of the subscription list; only Loaded carries items, and Idle and Loading carry nothing.
 */
package app.premium

import family.premium.items.SubscriptionItem

sealed class SubscriptionListState {
    internal object Idle : SubscriptionListState()
    internal class Loaded(val subscriptions: List<SubscriptionItem>) : SubscriptionListState()
    internal object Loading : SubscriptionListState()
}
