/*
 * Receives onParentResumed from EmptyFragment.onResume when implemented by its grandparent
 * fragment.
 */
package ru.brivarix.safety.family.main;

public interface ResumeListener {
    void onParentResumed();
}
