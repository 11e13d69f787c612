/*
 * Builds the attribute map for a click analytics event. It always writes action, screen,
 * locale_screen and item_type. Optional constructor fields are added only when non-null. The
 * ItemType subclass then adds its own keys. That item-specific block runs after the optional
 * fields, so a BottomSheetItem or PopupItem overwrites any bottom sheet or popup name and title
 * passed to the constructor.
 */
package app.analytics2

import app.analytics.AlertType

class ClickEvent(
    private val action: Action,
    private val itemType: ItemType,
    private val screen: String,
    private val localeScreen: String,
    private val authMethod: String? = null,
    private val flow: AlertType? = null,
    private val bottomSheetName: String? = null,
    private val bottomSheetTitle: String? = null,
    private val popupName: String? = null,
    private val popupTitle: String? = null
) : AttributesProvider {
    override fun getAttributes(): Map<String, Any?> {
        val params = mutableMapOf<String, Any?>()
        params["action"] = action.name
        params["screen"] = screen
        params["locale_screen"] = localeScreen

        if (authMethod != null) params["auth_method"] = authMethod
        // flow is stored as its value property, not as the AlertType object itself.
        if (flow != null) params["flow"] = flow.value

        if (bottomSheetName != null) params["bottom_sheet_name"] = bottomSheetName
        if (bottomSheetTitle != null) params["bottom_sheet_title"] = bottomSheetTitle

        if (popupName != null) params["popup_name"] = popupName
        if (popupTitle != null) params["popup_title"] = popupTitle

        params["item_type"] = itemType.kind

        // The when covers every ItemType subclass. For example, ToggleItem(on = true, name = "x")
        // adds toggle_status "on" and toggle_item_name "x".
        when(itemType) {
            is ItemType.ButtonItem -> params["button_text"] = itemType.text
            is ItemType.ToggleItem -> {
                params["toggle_status"] = if(itemType.on) "on" else "off"
                params["toggle_item_name"] = itemType.name
            }
            is ItemType.BottomSheetItem -> {
                // These writes replace any bottom_sheet_name and bottom_sheet_title set above from
                // the constructor.
                params["bottom_sheet_name"] = itemType.name
                params["bottom_sheet_title"] = itemType.title
            }
            is ItemType.PopupItem -> {
                params["popup_name"] = itemType.name
                params["popup_title"] = itemType.title
            }
            is ItemType.IconItem -> {
                params["icon_type"] = itemType.type
            }
            // ScreenItem adds nothing beyond the item_type key written above.
            ItemType.ScreenItem -> { }
        }

        return params
    }
}
