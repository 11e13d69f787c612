/*
 * Wraps a fragment in a no-argument function that always returns that same instance.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

class FragmentProviderAlt(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
