/*
 * Renders a QR code and a group caption for the add-member screen. onCreateView inflates the
 * binding, pads the bottom for system bars, then collects the view model's group summary flow,
 * where loading and error states call setLoading and errors appear as a toast. A data state
 * supplies the QR payload and the group name. binding must be assigned before any other member
 * touches it.
 */
package ru.brivarix.safety.family.user.connect.smartphone

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import analytics2.FamilyAnalytics
import com.google.zxing.EncodeHintType
import app.ui.binding.ScrollFrameBinding
import display.DisplayType
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import qrcode.BarcodeEncoder
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.core.fragment.BaseFragment
import url.toUrlValue
import utils.dpToPx
import view.animatePaddingBottom
import view.applyInsetsListener
import family.viewmodel2.FamilyViewModel

@StabilityInferred(parameters = 0)
class ShowQrCodeFragment : BaseFragment() {

    private val viewModel by viewModel<FamilyViewModel>()

    private val qrRepository by inject<FamilyAnalytics>()

    override val screenName: String = "add_new_member_smartphone_screen"

    /**
     * Assigned first in onCreateView; setLoading and showQrCode read it, so calling them before
     * that throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ScrollFrameBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = ScrollFrameBinding.inflate(inflater, container, false)
        // Keep the content above the system bars
        binding.root.applyInsetsListener { view, windowInsets, _ ->
            view.animatePaddingBottom(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom + dpToPx(8))
            // Returning the insets unchanged passes them on to child views instead of consuming
            // them.
            windowInsets
        }

        collectState(
            paramFlow = viewModel.loadGroupSummary(),
            loading = { setLoading(true) },
            error = { error ->
                setLoading(false)
                showError(error, DisplayType.Toast)
            },
            data = { (qrCode, groupName) ->
                setLoading(false)
                showQrCode(qrCode)

                binding.fourthText.text = this.getString(ResourceIdsGroupV.addMemberQrCodeGroupText, groupName)
            }
        )

        // Runs on every view creation, including when the view is recreated for the same fragment.
        qrRepository.trackAddMemberQrTab()

        return binding.root
    }

    private fun setLoading(loading: Boolean) {
        binding.scrollView.isVisible = loading
    }

    private fun showQrCode(qrCode: String) {
        // The payload goes through toUrlValue before encoding into a 250 by 250 dp bitmap; MARGIN
        // 0 removes the quiet-zone border around the code.
        val bitmap = BarcodeEncoder.from(qrCode.toUrlValue())
            .withSize(dpToPx(250), dpToPx(250))
            .withHint(EncodeHintType.MARGIN, 0)
            .bitmap()

        binding.imageView.setImageBitmap(bitmap)
    }
}
