/*
 * Runs a QR-scanning screen that reads a family invite code from the camera and forwards it to the
 * invite view model. The optional admin id from the arguments goes to the view model in onCreate.
 * The detector's tracker posts each raw value into barcodeLiveData, and the observer of that
 * LiveData pauses the preview and submits the code. Events from the view model then drive the
 * camera setup, the join call, error toasts and navigation, while its state flow switches which
 * views are visible. The binding must exist before the collectors start and before the lifecycle
 * overrides touch it.
 */
package ru.brivarix.safety.family.user.connect.tab.qr

import analytics2.FamilyAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.gms.vision.barcode.Barcode
import app.ui.binding.CameraPreviewBinding
import errors.ErrorData
import extensions.navigateSafely
import invite.InviteViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.family.nav.ConnectFamilyDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import common.result.Outcome
import ru.brivarix.safety.core.fragment.BaseFragment
import timber.log.Timber
import util.Event
import util.onEachSuspend

class ConnectByQRFragment : BaseFragment() {
    /**
     * Also passed as the source screen to trackJoinCodeSuccess.
     */
    override val screenName: String = "family_update_join_new_family_qr_screen"

    private val familyAnalytics: FamilyAnalytics by inject()

    private val viewModel: InviteViewModel by viewModel()

    /**
     * Carries scans from the detector's background thread to the main thread; the Event wrapper
     * lets each scanned value be taken once through contentIfNotHandled, so a re-delivered value
     * is not submitted twice.
     */
    private val barcodeLiveData: MutableLiveData<Event<String>> = MutableLiveData()

    private lateinit var binding: CameraPreviewBinding
    /**
     * Null until launchCamera runs; kept so a later ManualEntryOpened event reattaches it instead
     * of building a new detector.
     */
    private var cameraSource: com.google.android.gms.vision.CameraSource? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val args = requireArguments()
        // Only a positive id counts: a missing key, 0 or a negative value gives null, so
        // newAdminId = 0 becomes setFamilyId(null). requireArguments throws if the fragment was
        // created without arguments.
        val adminId = if (args.containsKey("newAdminId") && args.getLong("newAdminId") > 0)
            args.getLong("newAdminId")
        else null
        viewModel.setFamilyId(adminId)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraPreviewBinding.inflate(inflater, container, false)

        with(binding) {
            footerText.setOnClickListener { onQrCodeInfoClick(it) }
            // The permission request is issued on every view creation, not once per fragment.
            viewModel.requestCameraPermission()
            titleText.setOnClickListener { onActionButtonClick(it) }

            // Null or empty values are skipped. The preview is paused before submitting so no
            // further frames are scanned while the code is handled.
            observe(barcodeLiveData) {
                val code = it.contentIfNotHandled
                if (!code.isNullOrEmpty()) {
                    faceCameraPreview.pause()
                    viewModel.submitCode(code)
                }
            }
        }

        // Both collectors run in the view lifecycle scope, so they stop with the view; they read
        // binding, so they must start after it is assigned above.
        observePermissionState()
        observeEvents()

        return binding.root
    }

    private fun onQrCodeInfoClick(view: View) {
        viewModel.dismissInvite()
    }

    @SuppressLint("MissingPermission")
    private fun launchCamera(ctx: Context) {
        // Hides the placeholder and shows the live preview.
        binding.rectPreviewFlip.visibility = View.GONE
        binding.faceCameraPreview.visibility = View.VISIBLE

        val barcodeDetector =
            com.google.android.gms.vision.barcode.BarcodeDetector.Builder(ctx.applicationContext)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build()
        // The MultiProcessor makes one QrBarcodeProcessor per tracked barcode, each holding this
        // fragment.
        val barcodeFactory =
            com.google.android.gms.vision.MultiProcessor.Builder<Barcode> { QrBarcodeProcessor(this@ConnectByQRFragment) }.build()
        barcodeDetector.setProcessor(barcodeFactory)

        com.google.android.gms.vision.CameraSource.Builder(ctx.applicationContext, barcodeDetector)
            .setFacing(0)
            .setRequestedFps(15.0f)
            .setAutoFocusEnabled(true)
            .build()
            .also { source ->
                source.stop()

                // A failure here is only logged; the source is still stored afterwards.
                try {
                    setCameraPreviewSource(source)
                } catch (e: Exception) {
                    Timber.e(e)
                }

                this.cameraSource = source
            }
    }


    private fun observeEvents() {
        viewModel.events.onEachSuspend { state ->
            when (state) {
                is InviteViewModel.InviteState.ManualEntryOpened -> {
                    // The first event builds the camera; later ones reuse the stored source.
                    cameraSource?.let { setCameraPreviewSource(it) } ?: launchCamera(requireContext())
                }

                is InviteViewModel.InviteState.ErrorShown -> {
                    // A CodeError takes its message from the error body; any other error uses the
                    // throwable's message.
                    val errorMsg = when(state.error) {
                        is ErrorData.CodeError -> state.error.errorBody().errorMessage
                        else -> state.error.throwable().message
                    }
                    Toast.makeText(requireContext(), errorMsg, Toast.LENGTH_LONG).show()
                    // After the toast, control goes back to the view model's manual-entry path.
                    viewModel.openManualEntry()
                }
                is InviteViewModel.InviteState.CodeInput -> {
                    // The code is treated as a URI and opened with ACTION_VIEW, so the system
                    // chooses the handler.
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        data = Uri.parse(state.code)
                    }
                    startActivity(intent)
                }
                is InviteViewModel.InviteState.Idle -> {
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        // A package URI for this app, so the settings screen opens this app's
                        // detail page.
                        data = Uri.fromParts("package", activity?.packageName, null)
                    }
                    startActivity(intent)
                }
                is InviteViewModel.InviteState.Dismissed -> {
                    familyAnalytics.trackWhereToFindQrCode()
                    findNavController().navigateSafely(
                        ConnectFamilyDirections.actionQrCodeInfo(),
                    )
                }
                is InviteViewModel.InviteState.CodeSubmitted -> viewModel.joinFamily(state.code)
                is InviteViewModel.InviteState.InviteResultShown -> {
                    familyAnalytics.trackJoinCodeSuccess(screenName)
                    // Passes the inviter name, inviter id, group id as a string and the source tag
                    // "qr" to the success screen.
                    findNavController().navigateSafely(
                        ConnectFamilyDirections.actionConnectFamilySuccessful(
                            state.inviteResult.group.inviterName,
                            state.inviteResult.group.inviterUserId,
                            state.inviteResult.group.groupId.toString(),
                            "qr"
                        )
                    )
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observePermissionState() {
        // Active shows the info text, card and footer and hides rectPreview; Idle does the
        // reverse.
        viewModel.state.onEach { state ->
            when (state) {
                is Outcome.Active -> with(binding) {
                    rectPreviewText.visibility = View.VISIBLE
                    rectPreviewCard.visibility = View.VISIBLE
                    footerText.visibility = View.VISIBLE
                    rectPreview.visibility = View.GONE
                }

                is Outcome.Idle -> with(binding) {
                    rectPreviewText.visibility = View.GONE
                    rectPreviewCard.visibility = View.GONE
                    footerText.visibility = View.GONE
                    rectPreview.visibility = View.VISIBLE
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun onActionButtonClick(view: View) {
        viewModel.cancelInvite()
    }

    private fun setCameraPreviewSource(cameraSource: com.google.android.gms.vision.CameraSource) {
        // Errors are logged rather than thrown, so a failing preview does not crash the screen.
        try {
            binding.faceCameraPreview.setCameraSource(cameraSource)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onDestroyView() {
        // Released before super so the binding is still usable.
        binding.faceCameraPreview.release()
        super.onDestroyView()
    }

    override fun onPause() {
        // Pauses scanning while the fragment is not in the foreground.
        binding.faceCameraPreview.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.root.windowToken?.hideKeyboard()
        // Checked on each resume, so a permission change made while away, such as in the settings
        // page opened above, is picked up.
        viewModel.checkCameraPermission()
    }

    // Forwards every newly detected barcode value to the fragment for submission.
    internal class QrBarcodeProcessor internal constructor(
        private val fragment: ConnectByQRFragment
    ) : com.google.android.gms.vision.Tracker<Barcode>() {

        /**
         * A Tracker gets onNewItem once when a barcode first appears; later frames of the same
         * code go to onUpdate, which is not overridden, so each appearance posts only once.
         */
        override fun onNewItem(i: Int, barcode: Barcode) {
            super.onNewItem(i, barcode)
            barcode.rawValue.also {
                Timber.d("New barcode")
                // postValue is used because detector callbacks come off the main thread; a null
                // rawValue is dropped by the observer's empty check.
                fragment.barcodeLiveData.postValue(Event(it))
            }
        }
    }
}
