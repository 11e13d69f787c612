/*
 * Shows the family invite code as six separate digit views during onboarding. onCreateView
 * inflates the binding, hides the logo on small screens and observes the family group load. While
 * loading, a progress view is shown; on error it is hidden and the error is shown; on success the
 * code is split into digits and the footer names the group.
 */
package ru.brivarix.safety.family.onboarding.createfamily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.view.isVisible
import app.extensions.ContextUtils
import app.navigation3.ResourceIdsGroupV
import app.ui.binding.DetailContentBinding
import family.viewmodel2.FamilyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment

class OnboardingShowCodeFragment : BaseFragment() {

    companion object

    private val viewModel: FamilyViewModel by viewModel()

    /**
     * Assigned in onCreateView before any callback or helper reads it, so touching it earlier
     * throws.
     */
    private lateinit var binding: DetailContentBinding

    override val screenName: String = "onboarding_show_code_screen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = DetailContentBinding.inflate(inflater, container, false).also {
        binding = it
        hideLogoIfCompact()
        // The success payload is destructured into code and name, so its first two components must
        // come in that order.
        observeResult(viewModel.loadFamilyGroup(),
            onLoading = { showLoading(true) },
            onError = {
                showLoading(false)
                showError(it)
            },
            onSuccess = { (code, name) ->
                showLoading(false)

                showCodeDigits(code)

                binding.footerView.text = getString(ResourceIdsGroupV.inviteDescription, name)
            }
        )
    }.root

    private fun showCodeDigits(code: String) {
        // One view per digit; a shorter code cannot fill all six views
        if (code.length < 6) {
            val errorMessage = getString(ResourceIdsGroupV.invalidCodeMessage)
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
            // Returns without touching the digit views, so they keep whatever text the layout gave
            // them.
            return
        }

        val codeDigits = listOf(
            binding.subtitleView, binding.dateView, binding.amountView, binding.statusView,
            binding.priceView, binding.descriptionView
        )

        // Only the first six characters are shown: a code such as "12345678" fills the views with
        // 1 to 6 and drops "78".
        codeDigits.forEachIndexed { index, textView ->
            textView.text = code[index].toString()
        }
    }

    private fun showLoading(show: Boolean) {
        binding.titleView.isVisible = show
    }

    private fun hideLogoIfCompact() {
        if (ContextUtils.isSmallScreen(requireContext())) {
            binding.iconView.isVisible = false
        }
    }

}
