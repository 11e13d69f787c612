package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

/**
 * Always returns the same fragment instance given at construction; it never creates a new one.
 */
class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
