/*
 * Shows the family invite as a QR image during onboarding. onCreateView inflates the binding,
 * hides the trailing image on small screens and observes the family group load. While loading, a
 * progress view is shown; on error it is hidden and the error appears as a toast. On success, the
 * code string is encoded into a QR bitmap and the subtitle names the group.
 */
package ru.brivarix.safety.family.onboarding.createfamily

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.extensions.ContextUtils
import app.fragment.helpers.ErrorDisplayMode
import app.navigation3.ResourceIdsGroupV
import app.ui.binding.ScrollContentBinding
import com.google.zxing.EncodeHintType
import family.viewmodel2.FamilyViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import qrcode.BarcodeEncoder
import ru.brivarix.safety.core.fragment.BaseFragment
import utils.DimensionUtils

class OnboardingShowQrFragment : BaseFragment() {

    private val viewModel: FamilyViewModel by viewModel()

    /**
     * Set in onCreateView before the load callbacks or any helper use it.
     */
    private lateinit var binding: ScrollContentBinding

    override val screenName: String = "onboarding_show_qr_screen"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = ScrollContentBinding.inflate(inflater, container, false).also {
        binding = it

        hideLogoIfCompact()

        observeResult(viewModel.loadFamilyGroup(),
            onLoading = { showLoading(true) },
            onError = {
                showLoading(false)
                showError(it, ErrorDisplayMode.Toast)
            },
            onSuccess = { (code, name) ->
                showLoading(false)

                showQrBitmap(code)

                binding.subtitleView.text = getString(ResourceIdsGroupV.inviteDescription, name)
            }
        )

    }.root

    private fun showQrBitmap(deeplink: String) {
        // The whole string is encoded as given, at 250 dp on each side converted to pixels, and
        // MARGIN 0 removes the quiet zone so the code fills the image.
        val qr = BarcodeEncoder.from(deeplink)
            .withSize(DimensionUtils.dpToPx(250), DimensionUtils.dpToPx(250))
            .withHint(EncodeHintType.MARGIN, 0)
            .bitmap()
        binding.leadingImage.setImageBitmap(qr)
    }

    private fun showLoading(show: Boolean) {
        binding.titleView.isVisible = show
    }

    private fun hideLogoIfCompact() {
        if (ContextUtils.isSmallScreen(requireContext())) {
            binding.trailingImage.isVisible = false
        }
    }

}
