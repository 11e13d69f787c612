/*
 * Offers a choice between taking a photo with the camera and picking one from the gallery, and
 * hands the actual capture to the base class's takePhotoWithCamera and pickImage. Before the
 * two-column layout is inflated, a photo file path kept in the saved state is restored. The
 * header, left column and right column are then wired to back, camera and gallery. When a
 * permission is missing, a dialog explains it, and most of these dialogs can send the user to this
 * app's system settings page.
 */
package ru.brivarix.safety.family.registration.photo

import app.fragment.helpers.FragmentHelper
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import app.navigation3.ResourceIdsGroupV
import app.ui.binding.TwoColumnBinding
import java.io.File
import ru.brivarix.safety.core.photo.BaseChoosePhotoDialogFragment

internal class ChoosePhotoDialogFragment : BaseChoosePhotoDialogFragment() {
    /**
     * Handed to the base class through the getMaxSizeMb override.
     */
    private val maxSizeMb = 200.0

    override fun getMaxSizeMb() = maxSizeMb

    private lateinit var binding: TwoColumnBinding


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        // Restores filePhoto from the path stored under "filePhoto". If there is no bundle or no
        // such key, filePhoto keeps its current value.
        savedInstanceState?.let { bundle ->
            bundle.getString("filePhoto")?.let {
                filePhoto = File(it)
            }
        }

        // Binding is lateinit, so any use before this assignment throws.
        binding = TwoColumnBinding.inflate(inflater, container, false)
        binding.headerText.setOnClickListener(::onBackClick)
        binding.leftColumn.setOnClickListener(::onCameraClick)
        binding.rightColumn.setOnClickListener(::onGalleryClick)
        return binding.root
    }

    private fun onBackClick(v: View) {
        findNavController().navigateUp()
    }

    /**
     * onPermissionsError gets a full-screen dialog with a settings action, while onError gets only
     * a plain alert.
     */
    private fun onCameraClick(v: View) = takePhotoWithCamera(
        "ru.brivarix.safety.family",
        onPermissionsError = {
            FragmentHelper.showFullScreenErrorDialog(this) {
                setTitle(getString(ResourceIdsGroupV.cameraPermissionDeniedTitle))
                setMessage(getString(ResourceIdsGroupV.cameraPermissionDeniedMessage))
                action(getString(ResourceIdsGroupV.openSettings)) {
                    // The dialog is dismissed before settings open, so it is gone when the user
                    // returns.
                    dismiss()
                    openAppSettings()
                }
            }
        },
        onError = {
            this.showAlert {
                setTitle(getString(ResourceIdsGroupV.cameraPermissionDeniedForeverTitle))
                setMessage(getString(ResourceIdsGroupV.cameraPermissionDeniedForeverMessage))
            }
        },
    )

    private fun onGalleryClick(v: View) = pickImage(onError = {
        FragmentHelper.showFullScreenErrorDialog(this) {
            setTitle(getString(ResourceIdsGroupV.galleryPermissionDeniedTitle))
            setMessage(getString(ResourceIdsGroupV.galleryPermissionDeniedMessage))
            action(getString(ResourceIdsGroupV.openSettings)) {
                dismiss()
                openAppSettings()
            }
        }
    })


    private fun openAppSettings() {
        Intent().also {
            it.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // The package-scheme URI makes the details screen show this app; requireContext throws
            // if the fragment is detached.
            val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
            it.data = uri
            startActivity(it)
        }
    }
}
