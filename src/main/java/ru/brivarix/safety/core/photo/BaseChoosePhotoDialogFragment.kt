/*
 * Lets the user get a photo from the camera or the gallery, decodes it against the size limit from
 * getMaxSizeMb(), fixes its orientation and posts it to an injected BitmapChannel after navigating
 * up. The camera path asks for CAMERA permission and writes into a temp file through a
 * FileProvider uri. Its result comes back to onActivityResult, which reads the same filePhoto, so
 * takePhotoWithCamera must run first. The gallery path uses the system photo picker when it is
 * available and gets its result in pickMediaLauncher. Otherwise it asks for a storage permission,
 * sends an ACTION_PICK intent and handles the result in onActivityResult.
 */
package ru.brivarix.safety.core.photo

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import extensions.decodeSampledBitmap
import extensions.fixOrientationFromFile
import extensions.fixOrientationFromUri
import app.ui.image.BitmapChannel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import permissions2.PermissionViewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseDialogFragment
import app.permission.manager.PermissionStatus
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random

abstract class BaseChoosePhotoDialogFragment : BaseDialogFragment() {

    /**
     * Receives every bitmap that deliverBitmap sends out. It is resolved through Koin.
     */
    private val resultListener: BitmapChannel by inject()

    private val permissionChecker: PermissionViewModel by viewModel()

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches STARTED. A null uri (picker cancelled) or a failed decode delivers
     * nothing, and the dialog stays open.
     */
    private val pickMediaLauncher =
            registerForActivityResult(PickVisualMedia()) { uri ->
                val stream = ByteArrayOutputStream()
                val bitMap = uri?.let {
                    it.decodeSampledBitmap(requireContext(), getMaxSizeMb())?.let { bitmap ->
                        bitmap.fixOrientationFromUri(requireContext(), it)
                    }
                }
                bitMap?.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                bitMap?.let { deliverBitmap(it) }
            }

    /**
     * Set only in the camera Granted branch. Reading it in onActivityResult before it is set
     * throws UninitializedPropertyAccessException, which is why onSaveInstanceState checks
     * isInitialized.
     */
    protected lateinit var filePhoto: File

    fun takePhotoWithCamera(
            appId: String,
            onPermissionsError: () -> Unit,
            onError: () -> Unit
    ) {
        // Any status other than Granted, including denial, calls onPermissionsError.
        permissionChecker.requestPermission(Manifest.permission.CAMERA).observeOperation { status ->
            when (status) {
                is PermissionStatus.Granted -> {
                    val takePictureIntent =
                            Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                    // createTempFile puts random digits and ".jpg" after this prefix, so the name
                    // looks like "photo_-42.jpg" plus digits plus ".jpg". Random.nextInt() may be
                    // negative.
                    filePhoto = createPhotoFile("photo_${Random.nextInt()}.jpg")
                    // The authority "$appId.fileprovider" must match a provider declared by the
                    // app, or getUriForFile fails.
                    takePictureIntent.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(
                                    requireContext(),
                                    "$appId.fileprovider",
                                    filePhoto!!
                            )
                    )
                    // resolveActivity returns null when no app can take pictures. The temp file
                    // has already been created at that point.
                    if (takePictureIntent.resolveActivity(requireContext().packageManager) != null) {
                        startActivityForResult(takePictureIntent, CAMERA_REQUEST_CODE)
                    } else {
                        onError()
                    }
                }
                else -> {
                    onPermissionsError()
                }
            }
        }
    }

    fun pickImage(onError: () -> Unit) {
        // The photo picker needs no runtime permission. Only the fallback path asks for one.
        when (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(requireContext())) {
            true -> pickMediaLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            false -> {
                // From API 33 (TIRAMISU), image access uses READ_MEDIA_IMAGES instead of
                // READ_EXTERNAL_STORAGE.
                val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    Manifest.permission.READ_MEDIA_IMAGES
                } else {
                    Manifest.permission.READ_EXTERNAL_STORAGE
                }
                permissionChecker.requestPermission(permission).observeOperation { status ->
                    when (status) {
                        is PermissionStatus.Granted -> {
                            launchPickIntent(PICK_REQUEST_CODE)
                        }
                        else -> {
                            onError()
                        }
                    }
                }
            }
        }
    }

    /**
     * Shown when the camera file cannot be decoded or the pick result has no uri. Subclasses may
     * replace it.
     */
    open fun showPermissionAlert() {
        showAlert {
            setTitle(getString(R.string.core_error_title))
            setMessage(getString(R.string.core_error_file_not_exist_description))
        }
    }


    /**
     * Passed to decodeSampledBitmap as the size limit in megabytes for both camera and gallery
     * images.
     */
    abstract fun getMaxSizeMb(): Double

    /**
     * Only RESULT_OK with a known request code counts as handled. A cancelled capture or pick
     * falls through to navigateUp and closes the dialog. Handled failures show an alert or toast
     * and leave the dialog open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        var wasHandled = false
        if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            wasHandled = true

            val uri = Uri.fromFile(filePhoto)
            val decodedBitmap = uri.decodeSampledBitmap(requireContext(), getMaxSizeMb())
            if (decodedBitmap == null) {
                showPermissionAlert()
            } else {
                val bitmap = decodedBitmap.fixOrientationFromFile(filePhoto)

                val stream = ByteArrayOutputStream()
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                deliverBitmap(bitmap)
            }
        }

        if (requestCode == PICK_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            wasHandled = true

            val selectedImageUri = intent?.data?.let { uri -> uri }
            val bitMap = selectedImageUri?.let {
                it.decodeSampledBitmap(requireContext(), getMaxSizeMb())
                    ?.let { bitmap ->
                        bitmap.fixOrientationFromUri(requireContext(), it)
                    }
            }

            val stream = ByteArrayOutputStream()

            // A uri whose image cannot be decoded shows a format toast. A missing uri shows the
            // alert below.
            if (selectedImageUri != null) {
                if (bitMap == null) {
                    Toast.makeText(requireContext(), requireContext().resources.getString(R.string.file_invalid_format), Toast.LENGTH_LONG).show()
                } else {
                    bitMap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
                    deliverBitmap(bitMap)
                }
            }

            if (selectedImageUri == null) {
                showPermissionAlert()
            }
        }

        if (!wasHandled) {
            findNavController().navigateUp()
        }

        super.onActivityResult(requestCode, resultCode, intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        if (this::filePhoto.isInitialized) {
            // Stores the camera file path under the key "filePhoto" so it can survive recreation
            // while the camera app is open.
            outState.putString("filePhoto", filePhoto.absolutePath)
        }
        super.onSaveInstanceState(outState)
    }

    private fun launchPickIntent(pickRequestCode: Int) {
        val pickIntent = Intent(Intent.ACTION_PICK)
        pickIntent.type = "image/*"
        startActivityForResult(pickIntent, pickRequestCode)
    }

    private fun createPhotoFile(
        fileName: String,
    ): File {
        val storageDir =
                requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        return File.createTempFile(
                fileName,
                ".jpg",
                storageDir
        )
    }

    private fun deliverBitmap(it: Bitmap) {
        // Navigates up before posting, so the dialog closes on every successful delivery.
        findNavController().navigateUp()
        resultListener.postBitmap(it)
    }

    companion object {
        /**
         * These codes separate camera results from ACTION_PICK results in onActivityResult.
         */
        val CAMERA_REQUEST_CODE = 13
        val PICK_REQUEST_CODE = 1000
    }
}
