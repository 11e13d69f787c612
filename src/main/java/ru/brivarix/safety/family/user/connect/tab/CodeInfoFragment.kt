/*
 * Info popup on a motion layout that closes from its close button or when a transition finishes in
 * the closed state.
 */
package ru.brivarix.safety.family.user.connect.tab

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.ui.binding.MotionScreenBinding
import ru.brivarix.safety.core.fragment.BaseFragment
import transitions.transitionListener
import ui.R

class CodeInfoFragment : BaseFragment() {
    override val screenName: String = "where_code_popup"

    private lateinit var binding: MotionScreenBinding

    private fun onCloseClicked(v: View) {
        findNavController().popBackStack()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = MotionScreenBinding.inflate(inflater, container, false)
        binding.closeButton.setOnClickListener(::onCloseClicked)
        // Every completed transition reaches this listener, but only one ending at R.id.closed
        // pops the back stack, so a transition ending at any other state keeps the popup shown.
        binding.root.transitionListener {
            setOnCompleted { _, currentId ->
                if (currentId == R.id.closed) {
                    findNavController().popBackStack()
                }
            }
        }
        return binding.root
    }

}
