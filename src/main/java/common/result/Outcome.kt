/*
 * A two-state sealed result with no payload: either the Idle or the Active singleton.
 */
package common.result

sealed class Outcome {
    object Idle : Outcome()
    object Active : Outcome()
}
