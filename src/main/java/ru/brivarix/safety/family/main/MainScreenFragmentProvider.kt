/*
 * Returns the fragment it was built with on every call.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

internal class MainScreenFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
