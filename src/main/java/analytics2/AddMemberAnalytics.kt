package analytics2

import app.analytics.AnalyticsTracker
import app.analytics2.GeneralEvent
import app.family.viewmodel.PhoneType
import events.AnalyticsEvents

/**
 * Все происходящие события на экране добавления члена семьи.
 */
internal class AddMemberAnalytics(private val analyticsTracker: AnalyticsTracker) {

    /**
     * Событие "AnalyticsEvents.AddMember" для экрана добавления члена семьи по номеру телефона.
     */
    fun trackAddMemberScreenShown() = analyticsTracker.track(
        event = AnalyticsEvents.AddMember,
        eventData = GeneralEvent(screen = "add_new_member_via_phone_screen")
    )

    /**
     * Событие "AnalyticsEvents.FamilyDialogText" о нажатии на кнопку подключения.
     *
     * @param state тип пользователя.
     */
    fun trackConnectButtonTap(state: PhoneType) {
        // The when is exhaustive over PhoneType, so a new type does not compile until it gets a
        // label here.
        val eventLabel = when (state) {
            PhoneType.SMARTPHONE -> "send_invite_smart_button_tap"
            PhoneType.FEATURE_PHONE -> "connect_button_phone_button_tap"
        }
        analyticsTracker.track(
            event = AnalyticsEvents.FamilyDialogText,
            eventData = GeneralEvent(screen = "add_new_member_via_phone_screen", eventLabel = eventLabel)
        )
    }

    /**
     * Событие "AnalyticsEvents.Family" об успешной отправке приглашения в семью.
     *
     * @param groupId идентификатор семьи.
     */
    fun trackInviteSent(groupId: String) {
        // Unlike the other events here, no screen is passed, and the family id is sent as
        // familyId.
        analyticsTracker.track(
            event = AnalyticsEvents.Family,
            eventData = GeneralEvent(
                eventLabel = "invite_sent_success",
                familyId = groupId
            )
        )
    }

    /**
     * Событие "AnalyticsEvents.Family" об успешной валидации телефона пользователя.
     *
     * @param state тип пользователя.
     */
    fun trackPhoneValidationSuccess(state: PhoneType) {
        // SMARTPHONE yields "user_smart_phone_validation_success" and FEATURE_PHONE yields
        // "user_button_phone_validation_success".
        val phoneType = when (state) {
            PhoneType.SMARTPHONE -> "smart"
            PhoneType.FEATURE_PHONE -> "button"
        }
        analyticsTracker.track(
            event = AnalyticsEvents.Family,
            eventData = GeneralEvent(
                screen = "add_new_member_via_phone_screen",
                eventLabel = "user_" +
                        phoneType +
                        "_phone_validation_success"
            )
        )
    }
}
