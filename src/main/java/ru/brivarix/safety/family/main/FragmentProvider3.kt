/*
 * Returns the fragment it was built with, unchanged, on every call.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

class FragmentProvider3(private val fragment: Fragment) : () -> Fragment {

    override fun invoke(): Fragment {
        return fragment
    }
}
