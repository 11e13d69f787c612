/*
 * Wraps one fixed fragment as a () -> Fragment; each call returns that same instance.
 */
package ru.brivarix.safety.family.user.details

import androidx.fragment.app.Fragment

@Suppress("TooManyFunctions", "UnnecessaryAbstractClass")
class HostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
