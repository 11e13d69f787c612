/*
 * Always returns the fragment it was built with, as a supplier.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

class OwnerFragmentProvider(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
