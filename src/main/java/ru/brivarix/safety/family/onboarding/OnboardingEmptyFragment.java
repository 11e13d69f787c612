/*
 * Supplies a BaseFragment subclass that adds no code of its own beyond reporting the fixed screen
 * name "onboarding_empty_screen" through getScreenName.
 */
package ru.brivarix.safety.family.onboarding;

import androidx.compose.runtime.internal.StabilityInferred;

import ru.brivarix.safety.core.fragment.BaseFragment;

@StabilityInferred(parameters = 1)
public final class OnboardingEmptyFragment extends BaseFragment {
    private final String screenName = "onboarding_empty_screen";

    @Override // ru.brivarix.safety.core.fragment.BaseFragment
    public String getScreenName() {
        return this.screenName;
    }
}
