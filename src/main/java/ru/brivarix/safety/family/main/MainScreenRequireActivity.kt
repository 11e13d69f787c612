/*
 * Returns the fragment's activity on each call; requireActivity throws when the fragment is not
 * attached.
 */
package ru.brivarix.safety.family.main

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

internal class MainScreenRequireActivity(private val fragment: Fragment) : () -> FragmentActivity {
    override fun invoke(): FragmentActivity = fragment.requireActivity()
}
