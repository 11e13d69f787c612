/*
 * A sealed set of four onboarding page types. Each page carries its position index and a Compose
 * MutableState of PageState, which the onboarding view model rewrites as pages are paused,
 * resumed, completed and reset.
 */
package onboarding

import androidx.compose.runtime.MutableState
import selviren.PageState

sealed class OnboardingStep(val index: Int, val state: MutableState<PageState>) {
    class IntroStep(index: Int, state: MutableState<PageState>) : OnboardingStep(index, state)
    class SecondStep(index: Int, state: MutableState<PageState>) : OnboardingStep(index, state)
    class ThirdStep(index: Int, state: MutableState<PageState>) : OnboardingStep(index, state)
    class FinalStep(index: Int, state: MutableState<PageState>) : OnboardingStep(index, state)
}
