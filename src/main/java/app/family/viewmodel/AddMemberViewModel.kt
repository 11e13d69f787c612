package app.family.viewmodel

import app.error.ErrorHandler
import repository.GroupRepository
import app.phone.isValidPhoneText
import app.viewmodel.BaseViewModel
import phone.PhoneNumber

class AddMemberViewModel(
    private val familyRepository: GroupRepository,
    errorHandler: ErrorHandler
) : BaseViewModel(errorHandler) {

    /** The signed-in user's own phone number, or null while the user is not stored yet. */
    fun getMemberData() = runOperation<PhoneNumber?> {
        val person = familyRepository.getCurrentUser()
        postResult(liveData, person?.phone)
    }

    /** The id of the user's group, or null while the user is in none. */
    fun getGroupIdData() = runOperation<Long?> {
        postResult(liveData, familyRepository.groupId)
    }

    /**
     * Picks which rules isValidPhone applies; the smartphone default needs only valid phone text.
     */
    private var phoneType = PhoneType.SMARTPHONE

    fun getPhoneType(): PhoneType = phoneType

    fun setPhoneType(type: PhoneType) {
        phoneType = type
    }

    fun isValidPhone(phoneInput: String?, message: String?, isChecked: Boolean): Boolean {
        when (phoneType) {
            PhoneType.SMARTPHONE -> {
                if (phoneInput.isNullOrEmpty() || phoneInput.isValidPhoneText().not()) {
                    return false
                }
            }

            PhoneType.FEATURE_PHONE -> {
                // Feature phones also need a 2 to 20 character message and the box checked; a null
                // message fails the length check.
                if (phoneInput.isNullOrEmpty() || phoneInput.isValidPhoneText().not() || message?.length !in 2..20
                    || !isChecked
                ) {
                    return false
                }
            }
        }

        return true
    }

}
