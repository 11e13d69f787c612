package app.family.location

import repository.GroupRepository

class FamilyLimitChecker(
    private val familyRepository: GroupRepository
) {

    /**
     * How many days of history the user's group may see: 30 for premium, otherwise 1; a null
     * group counts as basic.
     */
    suspend fun getAvailableDays(): Int {
        val group = familyRepository.getGroup()
        val isPremium = group?.isPremium ?: false
        return if (isPremium) MAX_PRICE_FAMILY_SIZE else MAX_BASIC_FAMILY_SIZE
    }

    /** The most days of history any group (a premium one) may see. */
    val maxMembers: Int get() = MAX_PRICE_FAMILY_SIZE

    companion object {
        private const val MAX_BASIC_FAMILY_SIZE = 1
        private const val MAX_PRICE_FAMILY_SIZE = 30
    }
}
