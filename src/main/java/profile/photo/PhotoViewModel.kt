/*
 * Drives a profile setup screen. It keeps a filtered caption and a chosen bitmap and republishes
 * both as ContentState through emitState. A separate ImageState flow carries the chooser, alerts,
 * loading and errors. Permissions work in two steps: onPermissionChecked stores the pending
 * permission, then onPermissionGranted or showPermissionRationale uses it up. saveProfile sends
 * caption and image to the repository, updates authStore and emits ShowPermissionsScreen.
 */
package profile.photo

import android.Manifest
import android.graphics.Bitmap
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.navigation3.ResourceIdsGroupV
import app.viewmodel.BaseViewModel2
import resources.ResourceManager
import auth.AuthStore
import image.ImageSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.brivarix.safety.family.profile.data.ProfileRepository
import errors.ErrorHandler

class PhotoViewModel(
    private val resourceManager: ResourceManager,
    private val profileRepository: ProfileRepository,
    private val authStore: AuthStore,
    private val errorHandler: ErrorHandler,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel2<ContentState>(ContentState.Content()) {

    /**
     * Overlay state kept apart from the base ContentState; it starts at None and returns to None
     * after dismissal or a successful save.
     */
    private val mutableState2: MutableStateFlow<ImageState> = MutableStateFlow(ImageState.None)
    val uiState: StateFlow<ImageState> = mutableState2.asStateFlow()
    fun showPicker() {
        viewModelScope.launch {
            mutableState2.emit(ImageState.ShowChooser)
        }
    }

    /**
     * Set only by onPermissionChecked and cleared by whichever of onPermissionGranted or
     * showPermissionRationale runs first, so the other one then does nothing.
     */
    private var pendingPermission: String? = null

    private var caption: String = ""
    private var image: Bitmap? = null
    private var photoUri: Uri? = null

    fun getPhotoUri(): Uri? = photoUri

    fun setPhotoUri(uri: Uri?) {
        this.photoUri = uri
    }

    fun onCaptionChanged(input: String) {
        viewModelScope.launch {
            // Keep only word characters, whitespace, digits and hyphens
            val regex = "[^\\w\\s\\d-]".toRegex()
            // Removes every character outside the allowed classes before trimming, so "
            // Ann-Marie!? " becomes "Ann-Marie".
            this@PhotoViewModel.caption = regex.replace(input,"")
                .trim()

            publishState()
        }
    }

    fun onDismissDialog() {
        viewModelScope.launch {
            mutableState2.emit(ImageState.None)
        }
    }

    fun onImageSelected(image: Bitmap) {
        viewModelScope.launch {
            // After any bitmap selection, getPhotoUri returns null until setPhotoUri is called
            // again.
            setPhotoUri(null)
            this@PhotoViewModel.image = image
            publishState()
        }
    }

    fun onPermissionGranted() {
        viewModelScope.launch {
            pendingPermission?.let { permission ->
                val action = when (permission) {
                    // Only CAMERA maps to TakePhoto; any other permission string falls through to
                    // ChooseFromGallery.
                    Manifest.permission.CAMERA -> PermissionAction.TakePhoto
                    else -> PermissionAction.ChooseFromGallery
                }
                pendingPermission = null
                emitEvent(action)
            }
        }
    }

    fun onCameraOpened() {
        viewModelScope.launch {
            // Emits OpenSettings every time, whatever pendingPermission holds.
            emitEvent(PermissionAction.OpenSettings)
        }
    }

    fun onPermissionChecked(permission: String) {
        viewModelScope.launch {
            pendingPermission = permission
            emitEvent(PermissionAction.CheckPermission(permission))
        }
    }

    fun showPermissionRationale() {
        viewModelScope.launch {
            pendingPermission?.let { permission ->
                val state = when (permission) {
                    Manifest.permission.CAMERA -> ImageState.ShowFullScreenAlert(
                        title = resourceManager.getString(ResourceIdsGroupV.cameraPermissionTitle),
                        text = resourceManager.getString(ResourceIdsGroupV.cameraPermissionText),
                        snackBarText = resourceManager.getString(ResourceIdsGroupV.permissionSnackBarText)
                    )
                    else -> ImageState.ShowFullScreenAlert(
                        title = resourceManager.getString(ResourceIdsGroupV.galleryPermissionTitle),
                        text = resourceManager.getString(ResourceIdsGroupV.galleryPermissionText),
                        snackBarText = resourceManager.getString(ResourceIdsGroupV.permissionSnackBarText)
                    )
                }
                // The alert text is chosen by the same CAMERA-or-other split as
                // onPermissionGranted; only the snackbar text is shared.
                mutableState2.emit(state)
                // Cleared after the alert, so a later onPermissionGranted emits no action until a
                // new check runs.
                pendingPermission = null
            }
        }
    }

    private suspend fun publishState() {
        // A missing bitmap gives a null avatar rather than an empty source.
        val image = image?.let { ImageSource.BitmapSource(it) }
        // The trimmed, filtered length must be 2 to 20: "A" disables the button, "Ann-Marie" (9)
        // enables it, and 21 characters disable it again.
        val buttonEnabled = caption.length in 2..20
        emitState(
            ContentState.Content(
                name = caption,
                avatar = image,
                buttonEnabled = buttonEnabled
            )
        )
    }

    fun saveProfile() {
        // If editProfile throws, the error replaces Loading in the overlay flow and authStore
        // stays unchanged. The name and isProfileUpdated flag are written only after the
        // repository call returns.
        safeLaunch(
            onFailure = {
                val error = errorHandler.toErrorData(it)
                mutableState2.emit(ImageState.ShowError(error))
            },
            block = {
                mutableState2.emit(ImageState.Loading)
                profileRepository.editProfile(
                    name = caption,
                    avatar = image
                )
                authStore.name = caption
                authStore.isProfileUpdated = true
                mutableState2.emit(ImageState.None)
                emitEvent(PermissionAction.ShowPermissionsScreen)
            }
        )
    }

    companion object
}
