package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

/**
 * Always returns the fragment given at construction, never a new instance.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
