/*
 * Two-valued outcome, Granted or Denied, emitted as one-shot access results.
 */
package safety.family.feature

sealed class AccessState {
    object Granted : AccessState()
    object Denied : AccessState()
}
