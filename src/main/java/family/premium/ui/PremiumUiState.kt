/*
 * Premium screen states: Loading, promo Content, or a Dialog2 with title and description.
 */
package family.premium.ui

internal sealed class PremiumUiState {
    object Loading : PremiumUiState()

    class Content(val partner: String, val validTo: String) : PremiumUiState()

    class Dialog2(val title: String, val description: String) : PremiumUiState()
}
