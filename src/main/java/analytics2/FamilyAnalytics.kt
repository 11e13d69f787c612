/*
 * Turns user actions in the family join and add-member flows, and on the registration
 * invitation-code screens, into analytics records; each method builds one record and hands it to
 * the single injected tracker. The class keeps no state besides that tracker, and no method
 * depends on another having been called first. Records take two shapes: a category plus a
 * GeneralEvent through trackEvent, or Screen.MapScreen plus a ClickEvent through trackClick.
 * Related records are linked only by matching string ids, such as a popup or bottom sheet name
 * shared by a view record and the tap records made on it.
 */
package analytics2

import app.analytics.AnalyticsTracker
import events.AlertType
import events.AnalyticsEvents
import app.analytics2.Action
import app.analytics2.ClickEvent
import app.analytics2.GeneralEvent
import app.analytics2.ItemType
import app.analytics2.Screen

/**
 * Each method sends one fixed analytics record through analyticsTracker. trackEvent methods pass
 * an AnalyticsEvents category and a GeneralEvent of alert type, screen id, event name and an
 * optional popup. trackClick methods pass Screen.MapScreen and a ClickEvent with action, item,
 * ids and Russian display names. The string ids are the record's identity, so editing one changes
 * what gets reported.
 */
class FamilyAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * The screen id comes from the caller, so this success name can be reported under any screen.
     * The failure counterpart, trackJoinCodeValidationFailed, uses the CodeEvents category instead
     * of FamilyEvents and a fixed screen.
     */
    fun trackJoinCodeSuccess(screen: String) {
        analyticsTracker.trackEvent(
            AnalyticsEvents.FamilyEvents,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                screen,
                "join_family_code_validation_success"
            )
        )
    }

    /**
     * Its popup id is shared with trackClosePopupTap and trackJoinAnotherFamilyConfirm, so reports
     * group these taps under the set-new-admin popup while event names tell the buttons apart.
     */
    fun trackSetNewAdminTap() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_set_new_admin_tap",
                popup = "join_another_family_confirmation_set_new_admin_popup"
            )
        )
    }

    /**
     * Sends the same event name as trackCloseJoinPopup; only the popup field tells which
     * confirmation popup was closed.
     */
    fun trackClosePopupTap() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_close_popup_tap",
                popup = "join_another_family_confirmation_set_new_admin_popup"
            )
        )
    }

    fun trackSetNewAdminConfirm() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_set_new_admin_tap",
                popup = "join_another_family_confirmation_set_new_admin_popup"
            )
        )
    }

    /**
     * Action.View2 with a PopupItem records a popup being shown rather than a button tap. The name
     * is the id that reports match on, and the title is display text.
     */
    fun trackWhereToFindCode() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.PopupItem(
                    name = "where_to_find_code",
                    title = "Где найти код"
                ), flow = AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                screen = "map_main",
                localeScreen = "Карта главная"
            )
        )
    }

    /**
     * Differs from trackWhereToFindCode only in popup name and title, so the two help popups are
     * separated by name alone.
     */
    fun trackWhereToFindQrCode() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.PopupItem(
                    name = "where_to_find_qr_code",
                    title = "Где находится QR-код"
                ), flow = AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                screen = "map_main",
                localeScreen = "Карта главная"
            )
        )
    }

    /**
     * The popup field names the set-new-admin popup, so this records the join choice made from
     * that popup rather than from the plain confirmation popup.
     */
    fun trackJoinAnotherFamilyConfirm() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_join_another_family_confirm_tap",
                popup = "join_another_family_confirmation_set_new_admin_popup"
            )
        )
    }

    /**
     * bottomSheetName "add_fam_options" matches the name logged by trackAddFamOptionsView, linking
     * this tap to that sheet.
     */
    fun trackAddContact() {
        // The flow here is add-new-member, while trackJoinByCode on the same add_fam_options sheet
        // uses the join flow, so taps on one sheet are split across two flows.
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Добавить контакт"),
                flow = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                screen = "map_main",
                localeScreen = "Карта главная",
                bottomSheetName = "add_fam_options",
                bottomSheetTitle = "Действия по добавлению в семью"
            )
        )
    }

    /**
     * Its popup name add_to_fam is the popupName that trackShareLink attaches to its tap, which
     * ties that tap to this popup.
     */
    fun trackAddToFamily() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.PopupItem(
                    name = "add_to_fam",
                    title = "Добавить в семью"
                ), flow = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                screen = "map_main",
                localeScreen = "Карта главная"
            )
        )
    }

    /**
     * Sends the same event name as trackJoinAnotherFamilyConfirm; only popup tells the plain
     * confirmation popup from the set-new-admin popup.
     */
    fun trackJoinAnotherFamilyPopupConfirm() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_join_another_family_confirm_tap",
                popup = "join_another_family_confirmation_popup"
            )
        )
    }

    /**
     * Unlike the other JoinEvents record, trackNewFamilyJoinedSuccess, the screen is fixed and no
     * popup field is set; the third argument fills the event name position.
     */
    fun trackNewFamilyJoinedPopup() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.JoinEvents, GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "join_another_family_confirmation_set_new_admin_popup"
            )
        )
    }

    /**
     * No flow is passed, so the record carries ClickEvent's default for flow. trackCancel on this
     * sheet does the same, while trackAddContact and trackJoinByCode set one.
     */
    fun trackAddFamOptionsView() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.BottomSheetItem(
                    name = "add_fam_options",
                    title = "Действия по добавлению в семью"
                ),
                screen = "map_main",
                localeScreen = "Карта главная"
            )
        )
    }

    fun trackCloseJoinPopup() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_close_popup_tap",
                popup = "join_another_family_confirmation_popup"
            )
        )
    }

    /**
     * Uses the same popup as trackJoinAnotherFamilyPopupConfirm, so the stay and join choices
     * on that popup are told apart by event name.
     */
    fun trackStayInCurrentFamily() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_menu",
                "button_stay_in_current_family_tap",
                popup = "join_another_family_confirmation_popup"
            )
        )
    }

    /**
     * The screen id is fixed, so failures are always reported under the join-new-family screen,
     * whatever screen the success call was given.
     */
    fun trackJoinCodeValidationFailed() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.CodeEvents,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_join_new_family_screen",
                "join_family_code_validation_failed"
            )
        )
    }

    /**
     * Shares the name code_enter_field_tap with trackAskCodeFieldTap; the alert type and screen id
     * separate the family-join field from the registration one.
     */
    fun trackCodeEnterFieldFocus() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_join_new_family_screen",
                "code_enter_field_tap"
            )
        )
    }

    fun trackJoinByCode() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Присоединиться к семье по коду"),
                flow = AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                screen = "map_main",
                localeScreen = "Карта главная",
                bottomSheetName = "add_fam_options",
                bottomSheetTitle = "Действия по добавлению в семью"
            )
        )
    }

    fun trackCancel() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Отмена"),
                screen = "map_main",
                localeScreen = "Карта главная",
                bottomSheetName = "add_fam_options",
                bottomSheetTitle = "Действия по добавлению в семью"
            )
        )
    }

    /**
     * Together with trackAddMemberQrTab, this records tab switches on the add-member screen. The
     * name is a fixed literal, not built with the tab + suffix pattern used in trackAskCodeTab.
     */
    fun trackNumberCodeTab() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                "add_new_member_smartphone_screen",
                "number_code_tab_tap"
            )
        )
    }

    /**
     * screen and localeScreen name the welcome screen, yet Screen.MapScreen is still the first
     * argument, so the tracker-level screen and the record's screen field differ here.
     */
    fun trackContinue() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Продолжить"),
                screen = "welcome_to_the_fam",
                localeScreen = "Добро пожаловать в семью",
                flow = AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY
            )
        )
    }

    /**
     * Same event name as trackAskCodeDontHaveLink; only the screen id, send versus ask invitation
     * screen, separates the two.
     */
    fun trackDontHaveCodeLink() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_send_code_invitation_screen",
                "link_dont_have_code_tap"
            )
        )
    }

    /**
     * The event name is built from the caller's tab. Tab "qr" gives "qr_code_tab_tap", and tab
     * "number" gives "number_code_tab_tap", matching the literals in the add-member tab methods.
     * An empty tab yields "_code_tab_tap", because the value is not checked.
     */
    fun trackAskCodeTab(tab: String) {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_ask_code_invitation_screen",
                tab + "_code_tab_tap"
            )
        )
    }

    /**
     * Only alert type and screen are passed, so the record relies on GeneralEvent accepting two
     * arguments and carries no event name of its own. The ScreenEvents category marks it as a
     * screen view.
     */
    fun trackAskCodeScreenView(){
        analyticsTracker.trackEvent(
            AnalyticsEvents.ScreenEvents,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_ask_code_invitation_screen",
            )
        )
    }

    /**
     * Screen-view counterpart of trackAskCodeScreenView for the send screen, built with the same
     * two arguments.
     */
    fun trackSendCodeScreenView() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.ScreenEvents,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_send_code_invitation_screen",
            )
        )
    }

    /**
     * Builds its name like trackAskCodeTab but under the send screen, so the same tab value
     * produces the same event name on two screens, told apart by screen id.
     */
    fun trackSendCodeTab(tab: String) {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_send_code_invitation_screen",
                tab + "_code_tab_tap"
            )
        )
    }

    fun trackAskCodeDontHaveLink() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_ask_code_invitation_screen",
                "link_dont_have_code_tap"
            )
        )
    }

    fun trackSendCodeButton() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_send_code_invitation_screen",
                "button_send_code_tap"
            )
        )
    }

    fun trackAskCodeFieldTap() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.USER_REGISTRATION,
                "onboarding_ask_code_invitation_screen",
                "code_enter_field_tap"
            )
        )
    }

    fun trackAddMemberQrTab() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                "add_new_member_smartphone_screen",
                "qr_code_tab_tap"
            )
        )
    }

    /**
     * Same event name as trackAddMemberQrTab; the join alert type and join screen id separate this
     * tab tap from the add-member one.
     */
    fun trackJoinQrTab() {
        analyticsTracker.trackEvent(
            AnalyticsEvents.AnalyticsSection,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                "family_update_join_new_family_screen",
                "qr_code_tab_tap"
            )
        )
    }

    /**
     * popupName and popupTitle place this tap inside the add_to_fam popup whose view
     * trackAddToFamily records. The tap itself is a ButtonItem, not a PopupItem.
     */
    fun trackShareLink() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.Tap,
                itemType = ItemType.ButtonItem("Поделиться ссылкой"),
                flow = AlertType.FAMILY_UPDATE_ADD_NEW_MEMBER,
                screen = "map_main",
                localeScreen = "Карта главная",
                popupName = "add_to_fam",
                popupTitle = "Добавить в семью"
            )
        )
    }

    /**
     * Another View2 popup record on the main map screen; its name join is the only field
     * separating it from the other join-flow popups logged there.
     */
    fun trackJoin() {
        analyticsTracker.trackClick(
            Screen.MapScreen,
            ClickEvent(
                action = Action.View2,
                itemType = ItemType.PopupItem(
                    name = "join",
                    title = "Присоединиться"
                ), flow = AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                screen = "map_main",
                localeScreen = "Карта главная"
            )
        )
    }

    /**
     * Shares the JoinEvents category with trackNewFamilyJoinedPopup but takes the screen from the
     * caller, so it can be reported from whichever screen finishes the join.
     */
    fun trackNewFamilyJoinedSuccess(screen: String) {
        analyticsTracker.trackEvent(
            AnalyticsEvents.JoinEvents,
            GeneralEvent(
                AlertType.FAMILY_UPDATE_JOIN_NEW_FAMILY,
                screen,
                "new_family_joined_success"
            )
        )
    }

    companion object
}
