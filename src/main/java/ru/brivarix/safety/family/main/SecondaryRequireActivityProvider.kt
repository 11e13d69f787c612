/*
 * Looks up the fragment's host activity when invoked. It throws if the fragment is detached at
 * that moment.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

class SecondaryRequireActivityProvider(private val fragment: Fragment) : () -> FragmentActivity {

    override fun invoke(): FragmentActivity {
        return fragment.requireActivity()
    }
}
