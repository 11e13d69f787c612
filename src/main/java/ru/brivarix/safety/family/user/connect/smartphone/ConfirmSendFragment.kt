/*
 * Confirmation screen that checks the family status when the confirm button is tapped. A true
 * result navigates to the connected destination. A false result, an error or the back button each
 * navigate back through InviteDirections.actionBack.
 */
package ru.brivarix.safety.family.user.connect.smartphone

import android.view.View
import androidx.navigation.fragment.findNavController
import navigation.InviteDirections
import viewmodel3.FamilyCheckViewModel
import navigation.navigateSafely
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.family.core.fragment.BaseConfirmSendFragment

class ConfirmSendFragment : BaseConfirmSendFragment() {

    private val viewModel: FamilyCheckViewModel by viewModel()

    private fun onConfirmClick(view: View) {
        // handleResult sends the outcome to one of two callbacks, and only a successful true
        // leaves the invite flow forward. An error and a false result lead to the same back
        // navigation.
        viewModel.checkFamilyStatus().handleResult(
            onError = {
                findNavController().navigateSafely(InviteDirections.actionBack())
            },
            onSuccess = {
                if (it) {
                    findNavController().navigateTo(ResourceIdsGroupV.connectedDestination)
                } else {
                    findNavController().navigateSafely(InviteDirections.actionBack())
                }
            }
        )
    }

    private fun onBackClick(view: View) {
        findNavController().navigateSafely(InviteDirections.actionBack())
    }

    override fun initViews() {
        with(binding) {
            button.setOnClickListener { onConfirmClick(it) }
            imageButton2.setOnClickListener { onBackClick(it) }
        }
    }
}
