/*
 * Sealed set of click actions; each name becomes ClickEvent's "action" attribute.
 */
package app.analytics2

sealed class Action(val name: String) {
    object View2 : Action("view")
    object Tap : Action("tap")
}
