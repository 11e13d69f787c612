/*
 * A producer that always hands back its stored fragment.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment

internal class MainScreenHostFragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment = fragment
}
