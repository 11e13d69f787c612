/*
 * Decides once per day whether to show a prompt about the group's places feature. It keeps its
 * run-day streak and show state in InAppStorage. The prompt needs the feature flag from
 * fetchProfile and places shared in a group of more than one member. It also needs a streak of
 * consecutive days, or 14 days after a first showing. updateShowState advances the show state
 * after a display.
 */
package prompt

import app.phone.DateUtils
import app.phone.isToday
import app.phone.isYesterday
import repository.GroupRepository
import family.places.PlaceRepository
import inapp.InAppStorage
import prompt.PromptShowState.NotShowed
import prompt.PromptShowState.Shown
import prompt.PromptShowState.ShownOnce
import ru.brivarix.safety.family.config.FamilyConfigStore
import ru.brivarix.safety.family.network.dto.update.UpdateInfoDto

class PlacesPrompt(
    private val storage: InAppStorage,
    private val familyRepository: GroupRepository,
    private val placesRepository: PlaceRepository,
    private val config: FamilyConfigStore
) {

    fun markShown() {
        storage.setInAppShowState(Shown)
    }

    fun updateShowState() {
        // The two checks run in sequence, so one call advances a single stage. ShownOnce becomes
        // Shown, and the second check then sees Shown. NotShowed becomes ShownOnce.
        if (storage.getInAppShowState() == ShownOnce) {
            storage.setInAppShowState(Shown)
        }

        if (storage.getInAppShowState() == NotShowed) {
            storage.setInAppShowState(ShownOnce)
        }
    }

    suspend fun loadConfig(): UpdateInfoDto {
        return config.fetchSchedule()
    }

    /**
     * Был ли добавлен и отправлен хотя бы один адрес в группу
     */
    private suspend fun computePlacesShared(): Boolean {
        // With one member or none, this returns false without loading any places.
        if (familyRepository.getMembers().size <= 1) return false

        // This throws if groupId is null.
        val placeList = placesRepository.loadPlaces(familyRepository.groupId!!, false)

        return placeList.isNotEmpty()
    }

    /**
     * Если вошли в приложение несколько раз за несколько дней, то нужно показать
     * инфу о функции группы
     */
    suspend fun tryShowPrompt(): Boolean {
        val lastShown = storage.lastDayRun
        // The early return leaves the counters untouched, so each day is counted at most once.
        if (lastShown != null && lastShown.isToday) return false

        if (!config.fetchProfile()) {
            storage.runDaysCount = storage.runDaysCount + 1
            storage.lastDayRun = DateUtils.now()
            return false
        }

        // Shown and any other value return false. ShownOnce returns directly, true only after 14
        // or more days since lastDayRun, and it does not update the counters.
        val placesShared = when (storage.getInAppShowState()) {
            NotShowed -> computePlacesShared()
            Shown -> return false
            ShownOnce -> {
                val lastShowedDate = storage.lastDayRun

                return if (lastShowedDate == null) {
                    false
                } else {
                    DateUtils.daysBetween(lastShowedDate, DateUtils.now()) >= 14
                }
            }
            else -> return false
        }

        if (!placesShared) {
            storage.runDaysCount = storage.runDaysCount + 1
            storage.lastDayRun = DateUtils.now()
            return false
        }

        val lastDay = storage.lastDayRun
        // With places shared every day from an empty record, the count goes to 1, then 2, then 3,
        // and true is returned on the fourth consecutive day. Returning true leaves lastDayRun
        // unchanged.
        if (lastDay != null && lastDay.isYesterday) {
            if (storage.runDaysCount >= 3) return true

            storage.runDaysCount = storage.runDaysCount + 1
            storage.lastDayRun = DateUtils.now()
            return false
        } else {
            // A gap of more than a day, or no record at all, restarts the streak at 1.
            storage.runDaysCount = 1
            storage.lastDayRun = DateUtils.now()
            return false
        }
    }
}
