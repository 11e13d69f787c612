/*
 * Supplies the onboarding story pages. Three title and description pairs are read from
 * ResourceManager once, when the view model is built, and are then served by index.
 */
package app.onboarding

import androidx.lifecycle.ViewModel
import app.navigation3.ResourceIdsGroupV
import resources.ResourceManager

class OnboardingViewModel(private val resourceManager: ResourceManager) : ViewModel() {

    /**
     * The strings are resolved only here, so later calls return the stored values without asking
     * ResourceManager again.
     */
    private val items = listOf<StoryItem>(
        StoryItem(
            title = resourceManager.getString(ResourceIdsGroupV.COM_SAFETY_ONBOARD_1_TITLE),
            description = resourceManager.getString(ResourceIdsGroupV.COM_SAFETY_ONBOARD_1_SUBTITLE)
        ),
        StoryItem(
            title = resourceManager.getString(ResourceIdsGroupV.COM_SAFETY_ONBOARD_2_TITLE),
            description = resourceManager.getString(ResourceIdsGroupV.COM_SAFETY_ONBOARD_2_SUBTITLE)
        ),
        StoryItem(
            title = resourceManager.getString(ResourceIdsGroupV.COM_SAFETY_ONBOARD_3_TITLE),
            description = resourceManager.getString(ResourceIdsGroupV.COM_SAFETY_ONBOARD_3_SUBTITLE)
        )
    )

    /**
     * Always 3, because the list is fixed.
     */
    fun getCount(): Int = items.size

    fun getFirstItem(): StoryItem = items.first()

    /**
     * Valid indices are 0 to 2; any other index throws IndexOutOfBoundsException.
     */
    fun getItem(index: Int): StoryItem {
        return items.get(index)
    }
}
