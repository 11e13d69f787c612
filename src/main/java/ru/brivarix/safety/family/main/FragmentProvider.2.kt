package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

/**
 * Always returns the fragment given at construction; it never creates one.
 */
class FragmentProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
