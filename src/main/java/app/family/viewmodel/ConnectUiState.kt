package app.family.viewmodel

/**
 * The state of the "connect to a family" choice.
 *
 * @property isFeaturePhoneAvailable whether adding a member with a feature phone is offered.
 */
data class ConnectUiState(val isFeaturePhoneAvailable: Boolean)
