/*
 * Sealed item kinds for ClickEvent. kind becomes item_type, and each subclass's fields supply the
 * extra attributes ClickEvent adds for it. ScreenItem adds none.
 */
package app.analytics2

sealed class ItemType(val kind: String) {
    class ToggleItem(val on: Boolean, val name: String) : ItemType("toggle")
    class ButtonItem(val text: String) : ItemType("button")
    class BottomSheetItem(val name: String, val title: String) : ItemType("bottom_sheet")
    class PopupItem(val name: String, val title: String) : ItemType("popup")
    class IconItem(val type: String) : ItemType("icon")
    object ScreenItem : ItemType("screen")
}
