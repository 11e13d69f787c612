package family.users

/**
 * What the "add member" entry of the edit-family screen opens, chosen from Remote Config:
 * [SHOW_ACTIONS] the choice between smartphone and feature phone, [ADD_PHONE_NEW] the new add-user flow,
 * [ADD_PHONE_OLD] the old add-by-phone screen.
 */
enum class MemberAction {
    SHOW_ACTIONS,
    ADD_PHONE_NEW,
    ADD_PHONE_OLD
}
