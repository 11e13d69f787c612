/*
 * Premium state whose only case is Loading.
 */
package app.premium

sealed class PremiumState {
  object Loading : PremiumState()
}
