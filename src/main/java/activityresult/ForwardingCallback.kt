/*
 * Holds a result lambda and invokes it with both codes unchanged.
 */
package activityresult

internal class ForwardingCallback(
    private val callback: (Int, Int) -> Unit,
) {
    fun forward(requestCode: Int, resultCode: Int) {
        callback(requestCode, resultCode)
    }
}
