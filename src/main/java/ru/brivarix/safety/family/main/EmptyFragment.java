/*
 * Acts as a placeholder fragment with a fixed screen name. Each time it resumes, it first notifies
 * its grandparent fragment, if that fragment implements ResumeListener, and then runs the base
 * resume logic.
 */
package ru.brivarix.safety.family.main;

import androidx.annotation.NonNull;
import androidx.compose.runtime.internal.StabilityInferred;
import androidx.fragment.app.Fragment;

import ru.brivarix.safety.core.fragment.BaseFragment;

@StabilityInferred(parameters = 1)
public final class EmptyFragment extends BaseFragment {
    private final String screenKey;

    public EmptyFragment() {
        this.screenKey = "empty_screen";
    }

    @Override
    public void onResume() {
        // Looks two levels up. A missing parent, a missing grandparent, or a grandparent that is
        // not a ResumeListener skips the callback without error.
        Fragment parent = this.getParentFragment();
        ResumeListener listener = null;
        Fragment grandParent;
        if (parent != null) {
            grandParent = parent.getParentFragment();
        } else {
            grandParent = null;
        }
        if (grandParent instanceof ResumeListener) {
            listener = (ResumeListener) grandParent;
        }
        if (listener != null) {
            listener.onParentResumed();
        }
        // The listener is notified before the base class handles resume.
        super.onResume();
    }

    @NonNull
    @Override
    public String getScreenName() {
        return screenKey;
    }
}
