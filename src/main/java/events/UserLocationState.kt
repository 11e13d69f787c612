package events

/**
 * The location status line of the member card, as LorsaVikViewModel.updateLocationStatus builds it:
 * - [message]: the status itself (SOS sent, no location permission, the place or address, location
 *   unknown, location paused);
 * - [refresh]: when the location was last updated ("last seen" text), empty when not shown;
 * - [requestOnly]: the status asks for no map (SOS, missing permission, another member's live
 *   location);
 * - [isDemo]: the status is about another member's live location;
 * - [isVerifiedUser]: [message] is a resolved place or address;
 * - [adminOnly]: the member has paused location sharing.
 */
data class UserLocationState(
    val requestOnly: Boolean,
    val message: String,
    val refresh: String,
    val isDemo: Boolean,
    val isVerifiedUser: Boolean = false,
    val adminOnly: Boolean = false
)
