/*
 * Drives a four-page onboarding carousel. It keeps the current page in Compose state, and each
 * page's PageState starts at PageStateProgress(0f). nextStep completes the current page and
 * activates the next one. Pause and resume act only on the current page. resetSteps rewinds every
 * page. autoSlideDelayMillis is exposed for the UI and is not used here.
 */
package onboarding

import androidx.compose.runtime.mutableStateOf
import app.viewmodel.BaseViewModel
import errors.ErrorHandler
import selviren.PageState

class OnboardingViewModel(
    errorHandler: ErrorHandler
) : BaseViewModel(
    errorHandler = errorHandler
) {
    val autoSlideDelayMillis: Int = 5000
    val pages: List<OnboardingStep> = listOf(
        OnboardingStep.IntroStep(0, mutableStateOf(PageState.PageStateProgress(0f))),
        OnboardingStep.SecondStep(1, mutableStateOf(PageState.PageStateProgress(0f))),
        OnboardingStep.ThirdStep(2, mutableStateOf(PageState.PageStateProgress(0f))),
        OnboardingStep.FinalStep(3, mutableStateOf(PageState.PageStateProgress(0f)))
    )

    private val currentStep = mutableStateOf(pages.first())

    fun getCurrentStep(): OnboardingStep = currentStep.value

    fun nextStep() {
        // On the last page the index is 3, which equals pages.size - 1, so the call does nothing.
        if (getCurrentStep().index < pages.size - 1) {
            getCurrentStep().state.value = PageState.CompletedSegment
            // This relies on each step's index equalling its position in pages. For example, from
            // index 1 it moves to pages[2].
            setCurrentStep(pages[getCurrentStep().index + 1])
            getCurrentStep().state.value = PageState.PageStateActive
        }
    }

    fun pauseCurrentStep() {
        getCurrentStep().state.value = PageState.PageStatePaused
    }

    fun resumeCurrentStep() {
        getCurrentStep().state.value = PageState.PageStateActive
    }

    fun resetSteps() {
        // After a reset the first page is current but left in PageStateProgress(0f), not
        // PageStateActive.
        pages.forEach { it.state.value = PageState.PageStateProgress(0f) }
        setCurrentStep(pages.first())
    }

    fun setCurrentStep(step: OnboardingStep) {
        currentStep.value = step
    }
}
