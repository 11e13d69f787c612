/*
 * Each invoke yields the same fragment given at construction.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

internal class MainScreenParentFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
