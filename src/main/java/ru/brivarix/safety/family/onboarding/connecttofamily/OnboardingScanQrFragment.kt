/*
 * An onboarding screen that reads a QR code with the back camera and uses its text to join a
 * family. When the view is created it asks for camera permission, then either builds a barcode
 * detector and camera source for the preview or shows a sheet that leads to the app settings.
 * Detector callbacks post each new code to a LiveData as a one-shot event. The observer pauses the
 * preview and sends the code to the view model. On success it navigates through the parent
 * fragment's controller; on error it shows a toast and reattaches the camera. onResume checks the
 * permission again, and onPause and onDestroyView pause and release the preview.
 */
package ru.brivarix.safety.family.onboarding.connecttofamily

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

import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController

import com.google.android.gms.vision.CameraSource
import com.google.android.gms.vision.MultiProcessor
import com.google.android.gms.vision.Tracker
import com.google.android.gms.vision.barcode.Barcode
import com.google.android.gms.vision.barcode.BarcodeDetector

import app.ui.binding.CameraBinding

import errors.ErrorData

import event.Event

import extensions.isSmallScreen
import extensions.navigateSafely

import app.family.FamilyViewModel

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import app.permission.manager.PermissionStatus
import app.permission.manager.PermissionsProvider

import qrinfo.QrCodeInfoDirections

import ru.brivarix.safety.core.fragment.BaseFragment

import timber.log.Timber

class OnboardingScanQrFragment : BaseFragment() {

    private lateinit var binding: CameraBinding
    /**
     * Kept so the error path and onResume can reattach the same source instead of building a new
     * detector; it stays null until startCamera first runs.
     */
    private var cameraSource: CameraSource? = null

    override val screenName = "onboarding_scan_qr_screen"
    private val permissionsProvider: PermissionsProvider by inject()
    private val viewModel: FamilyViewModel by viewModel()
    /**
     * Tracker callbacks arrive off the main thread, hence postValue; the Event wrapper lets each
     * code be consumed once even if the observer is re-delivered the same value.
     */
    private val barcodeLiveData = MutableLiveData<Event<String>>()

    private fun hideNotice() {
        // The thumbnail is hidden only on small screens; otherwise the layout is left as inflated.
        if (requireContext().isSmallScreen()) {
            binding.thumbnailImage.isVisible = false
        }
    }

    private fun processScannedCode(code: String) {

        // The scanned text is passed as is; the returned result is observed with separate empty,
        // error and success branches.
        viewModel.joinFamilyByCode(code, 0L)
            .observeResult(
                onEmpty = {},
                onError = {
                    val message = if (it is ErrorData.CodeError) {
                        it.error.errorMessage
                    } else {
                        it.throwable.message
                    }

                    Toast.makeText(
                        requireContext(),
                        message,
                        Toast.LENGTH_LONG
                    ).show()

                    cameraSource?.let {
                        attachCamera(it)
                    } ?: run {
                        startCamera(requireContext())
                    }
                },
                onResult = { joinFamilyRequestByCode ->
                    val navigationController = (parentFragment as OnboardingConnectToFamilyFragment).findNavController()
                    val action = ConnectToFamilyDirections.actionConnectFamilySuccessful(
                        joinFamilyRequestByCode.group.inviterName,
                        joinFamilyRequestByCode.group.inviterUserId,
                        "qr"
                    )
                    navigateSafely(navigationController, action)
                }
            )
    }

    private fun startCamera(context: Context) {

        binding.scrollView.isVisible = false
        binding.cameraPreview.isVisible = true

        val barcodeDetector =
            BarcodeDetector.Builder(context.applicationContext)
                .setBarcodeFormats(Barcode.QR_CODE)
                .build()

        // The MultiProcessor creates one tracker for each barcode the detector starts following.
        val mcpf = MultiProcessor.Builder<Barcode> {
            createBarcodeProcessor(it)
        }.build()

        barcodeDetector.setProcessor(mcpf)

        val builder = CameraSource.Builder(context.applicationContext, barcodeDetector)
        builder.setFacing(CameraSource.CAMERA_FACING_BACK)
        builder.setRequestedFps(15f)
        builder.setAutoFocusEnabled(true)
        val camera = builder.build()
        camera.stop()
        try {
            attachCamera(camera)
        } catch (e: Exception) {
            Timber.e(e)
        }

        // Stored even when attaching failed, so later calls reattach this source rather than build
        // another.
        cameraSource = camera
    }

    private fun createBarcodeProcessor(barcode: Barcode) =
        object : Tracker<Barcode>() {
            // onNewItem fires when a barcode is first tracked, not on every frame, so a code held
            // in view is posted once per tracking run.
            override fun onNewItem(id: Int, item: Barcode) {
                super.onNewItem(id, item)
                Timber.d("New barcode ${item.rawValue}")
                barcodeLiveData.postValue(Event(item.rawValue))
            }
        }

    private fun openQrInfo(view: View) {
        (parentFragment as OnboardingConnectToFamilyFragment).dialogNavController()?.let { navController ->
            navigateSafely(navController, QrCodeInfoDirections.actionQrCodeInfo())
        }
    }

    private fun openAppSettings(@Suppress("UNUSED_PARAMETER") view: View) {
        // Opens the system details page for this package, where the user can grant the camera
        // permission after denying it.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri = Uri.fromParts("package", activity?.packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun showCameraState() {
        binding.previewCard.isVisible = true
        binding.sheetContainer.isVisible = false
    }

    private fun showPermissionDenied() {
        binding.previewCard.isVisible = false
        binding.sheetContainer.isVisible = true
    }

    /**
     * Every caller reaches this only after camera permission was granted.
     */
    @SuppressLint("MissingPermission")
    private fun attachCamera(cameraSource: CameraSource) {
        try {
            binding.cameraPreview.setCameraSource(cameraSource)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CameraBinding.inflate(inflater, container, false)
        hideNotice()

        permissionsProvider.requestPermission(
            android.Manifest.permission.CAMERA,
        ) { _, granted ->

            if (granted) {
                startCamera(requireContext())
            } else {
                showPermissionDenied()
            }
        }

        binding.closeIcon.setOnClickListener(::openQrInfo)
        binding.actionButton.setOnClickListener(::openAppSettings)

        // The camera layout is shown until the permission callback switches to the denied sheet.
        showCameraState()

        barcodeLiveData.observeData { event ->
            val code = event.contentIfNotHandled
            // contentIfNotHandled gives null once the event was consumed; pausing first stops
            // further scans while the join request is in flight.
            if (!code.isNullOrEmpty()) {
                binding.cameraPreview.pause()
                processScannedCode(code)
            }
        }

        return binding.root
    }

    override fun onDestroyView() {
        // Released before super so the camera is freed while the binding still holds the preview.
        binding.cameraPreview.release()
        super.onDestroyView()
    }

    override fun onPause() {
        binding.cameraPreview.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        binding.root.windowToken?.let(::hideKeyboard)

        // Re-checked on every resume, so granting the permission in settings and returning starts
        // the camera without recreating the view.
        when (permissionsProvider.getPermissionStatus(android.Manifest.permission.CAMERA)) {
            is PermissionStatus.Granted -> {
                showCameraState()
                cameraSource?.also { attachCamera(it) } ?: run {
                    startCamera(requireContext())
                }
            }

            else -> {
                showPermissionDenied()
            }
        }
    }

}
