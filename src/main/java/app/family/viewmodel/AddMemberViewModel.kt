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

    val memberData = runOperation {
        val person = familyRepository.deleteAllGroups()
        postResult(liveData, person?.let { PhoneNumber.Companion.fromLong(it.phone) })
    }

    val groupIdData = runOperation {
        postResult(liveData, familyRepository.groupId)
    }

    /**
     * Picks which rules isValidPhone applies; the smartphone default needs only valid phone text.
     */
    var phoneType = PhoneType.SMARTPHONE

    fun isValidPhone(phoneInput: String?, message: String?, isChecked: Boolean): Boolean {
        when (phoneType) {
            PhoneType.SMARTPHONE -> {
                if (phoneInput.isNullOrEmpty() || isValidPhoneText(phoneInput).not()) {
                    return false
                }
            }

            PhoneType.FEATURE_PHONE -> {
                // Feature phones also need a 2 to 20 character message and the box checked; a null
                // message fails the length check.
                if (phoneInput.isNullOrEmpty() || isValidPhoneText(phoneInput).not() || message?.length !in 2..20
                    || !isChecked
                ) {
                    return false
                }
            }
        }

        return true
    }

}
