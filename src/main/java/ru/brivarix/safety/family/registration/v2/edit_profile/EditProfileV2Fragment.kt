/*
 * Renders a profile-editing screen where the user changes a display name and an avatar photo,
 * driven by PhotoViewModel: its state draws the form, and its separate uiState draws a loading,
 * chooser or error layer on top. Name edits, clears and the save tap go straight to the view
 * model. The view model answers with PermissionAction events, which this fragment turns into
 * permission checks, camera or gallery launches, navigation or the system settings page. Images
 * that come back are decoded, downscaled, rotated and passed to onImageSelected, and any failure
 * shows a toast. A name handed back through ProfileStore is also applied, and may trigger a save.
 */
package ru.brivarix.safety.family.registration.v2.edit_profile

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.Settings
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeContent
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toUpperCase
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.navigation.fragment.findNavController
import app.navigation3.ResourceIdsGroupV
import app.status.Label
import app.status.Picture
import app.ui.CellData
import app.ui.ComponentSize
import components.PrimaryButton
import designsystem.DesignTheme
import directions.EditProfileV2FragmentDirections
import extensions.decodeBitmap
import extensions.rotateByExif
import extensions.safeNavigate
import flows.collectActions
import image.ImageSource
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random
import app.ui.loading.LoadingState
import navbar.Navbar
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import page.PageSubtitle
import page.PageTitle
import palette.ColorSelector
import profile.ProfileStore
import profile.photo.ContentState
import profile.photo.ImageState
import profile.photo.PermissionAction
import profile.photo.PhotoViewModel
import push.PushType
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import res.Strings
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment
import uikit.debounceClickable
import selviren.DialogLaunchEffectV2
import sheet.ActionSheet
import textfield.TextFieldStatus
import textfield.textFieldWithText
import ui.base.VerticalSpacer
import text.empty
import theme.AppTheme
import theme.fontFamily
import uikit.ToastHelper
import utils.firstCharOrEmpty

class EditProfileV2Fragment : BaseComposeFragment() {

    /**
     * Shared store, read only in subscribeToState, where states carrying flag 2 can pass a name
     * back to this screen.
     */
    private val profileViewModel: ProfileStore by inject()

    /**
     * Holds the screen state, the dialog state and the captured photo's Uri, which the camera
     * callback reads back from here.
     */
    private val viewModel: PhotoViewModel by viewModel()

    /**
     * Every launcher is a field initializer because registerForActivityResult must run before the
     * fragment is created. A denied request is routed to showPermissionRationale, not silently
     * dropped.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

    /**
     * PickVisualMedia yields null when the user cancels, and loadBitmap turns that into the
     * failure toast.
     */
    private val photoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        onPhotoPickerResult(uri)
    }

    private val galleryLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        onGalleryResult(uri)
    }

    /**
     * TakePicture returns only a saved flag and writes the image into the Uri given at launch, so
     * the Uri must be kept separately.
     */
    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isImageSaved ->
        onCameraResult(isImageSaved)
    }

    @Composable
    private fun ContentState() {
        // Any state other than Content draws nothing here, leaving only the dialog layer.
        val state by viewModel.state.collectAsState()

        // Content is drawn only for Content. Other states leave the dialog layer alone on screen.
        val data = state as? ContentState.Content ?: return

        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Navbar(
                    showLeftButton = true,
                    showDivider = false,
                    onLeftClick = {
                        findNavController().popBackStack()
                    }
                )

                PageTitle(text = stringResource(Strings.editProfileTitle))
                PageSubtitle(text = stringResource(Strings.editProfileSubtitle))

                VerticalSpacer(12)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    // Tapping the avatar only calls showPicker; the chooser sheet itself is drawn
                    // by DialogState when uiState is ShowChooser.
                    AvatarChooser(
                        avatar = data.avatar,
                        name = data.name,
                        onClick = {
                            viewModel.showPicker()
                        }
                    )
                }

                VerticalSpacer(16)

                // The field shows data.name, so typed text appears only once the view model has
                // taken it through onCaptionChanged; the clear icon sends an empty caption the
                // same way.
                textFieldWithText(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    state = TextFieldStatus.ENABLED,
                    isError = false,
                    text = data.name,
                    label = stringResource(Strings.nameLabel),
                    leadingIconRes = DrawableRes2.icClear,
                    onLeadingIconClick = { viewModel.onCaptionChanged(String.empty()) },
                    onValueChange = { viewModel.onCaptionChanged(it) },
                    singleLine = true,
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Whether saving is allowed is decided by the view model through buttonEnabled,
                // not checked here.
                PrimaryButton(
                    text = stringResource(Strings.saveButton),
                    enabled = data.buttonEnabled,
                    onClick = { viewModel.saveProfile() },
                )

                VerticalSpacer(20)
            }
        }
    }

    @Composable
    private fun DialogState() {
        val dialog by viewModel.uiState.collectAsState()

        // ShowFullScreenAlert uses this fragment's three-string showErrorDialog, while ShowError
        // uses another overload that reports the error as an in-app push and resets the dialog
        // state on dismissal.
        when (val current = dialog) {
            is ImageState.Loading -> LoadingState()

            is ImageState.ShowChooser -> ChooseImageDialog()

            is ImageState.ShowFullScreenAlert -> showErrorDialog(
                current.title,
                current.text,
                current.snackBarText
            )

            is ImageState.ShowError -> showErrorDialog(current.data, PushType.InAppPush) {
                viewModel.onDismissDialog()
            }

            is ImageState.None -> Unit
        }
    }

    @Composable
    private fun AvatarChooser(
        avatar: ImageSource? = null,
        name: String,
        onClick: () -> Unit,
    ) {
        val backgroundColor = colorResource(ColorRes2.avatarBackground).copy(alpha = 0.2f)
        // Initials of the name, or the placeholder when the name is blank
        val text = PLACEHOLDER_TEXT.takeIf { name.isBlank() }
            ?: name.firstCharOrEmpty().toUpperCase(Locale.current)
        // The initial's colour is chosen from the displayed text, so the same initial always gets
        // the same colour.
        val color = Color(ColorSelector.colorFor(text))

        Column(
            modifier = Modifier.debounceClickable(true, null, null, 500L, onClick = onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without a picked image the avatar is an 80 dp tinted circle holding the initial;
            // otherwise the image is clipped to the same circle.
            if (avatar == null) {
                Box(
                    modifier = Modifier
                        .size(80.dp)
                        .background(backgroundColor, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    Label(
                        text = text,
                        fontSize = 36.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = fontFamily,
                        color = color,
                        lineHeight = 40.sp
                    )
                }
            } else {
                Picture(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    image = avatar
                )
            }

            VerticalSpacer(4)

            Label(
                text = stringResource(Strings.choosePhoto),
                style = DesignTheme.typography.caption
            )
        }
    }

    @Composable
    private fun ChooseImageDialog() {
        // Both options close the sheet first and then pass the needed permission to
        // onPermissionChecked; the actual check and request happen in onAction's CheckPermission
        // branch.
        DialogLaunchEffectV2(onDismiss = { viewModel.onDismissDialog() }) { sheetState, dismiss ->
            val items = listOf(
                CellData(
                    enabled = true,
                    leftTitle = stringResource(Strings.takePhoto),
                    avatar = ImageSource.Resource(DrawableRes2.icCamera),
                    avatarSize = ComponentSize.SMALL,
                    onClick = {
                        viewModel.onDismissDialog()
                        viewModel.onPermissionChecked(Manifest.permission.CAMERA)
                    }
                ),
                CellData(
                    enabled = true,
                    leftTitle = stringResource(Strings.chooseFromGallery),
                    avatar = ImageSource.Resource(DrawableRes2.icGallery),
                    avatarSize = ComponentSize.SMALL,
                    onClick = {
                        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            // From Android 13, image access uses READ_MEDIA_IMAGES in place of
                            // READ_EXTERNAL_STORAGE.
                            Manifest.permission.READ_MEDIA_IMAGES
                        } else {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        }
                        viewModel.onDismissDialog()
                        viewModel.onPermissionChecked(permission)
                    }
                )
            )
            ActionSheet(
                title = stringResource(Strings.choosePhoto),
                selections = items,
                onDismiss = dismiss,
                state = sheetState
            )
        }
    }

    @Composable
    override fun Content() {
        AppTheme {
            // Safe-content insets plus imePadding keep the save button above the system bars and
            // the keyboard.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeContent)
                    .imePadding(),
                color = DesignTheme.colors.background,
                contentColor = DesignTheme.colors.textPrimary,
            ) {
                ContentState()
                // DialogState is composed after ContentState so its loading indicator and sheets
                // draw over the form.
                DialogState()
            }
        }
    }

    private fun showErrorDialog(title: String, desc: String, buttonText: String) {
        showSheetWith {
            setTitle(title)
            setMessage(desc)
            // The alert is closed before the view model handles the confirmation (the app's
            // settings open, where the permission can be granted).
            primaryAction(buttonText) {
                dismiss()
                viewModel.onCameraOpened()
            }
        }
    }

    override fun subscribeToState() {
        super.subscribeToState()
        // Events that are not PermissionAction are ignored here.
        collectActions(this, viewModel.events) { action ->
            if (action is PermissionAction) onAction(action)
        }

        // Applies a name passed back to this screen
        collectStates(profileViewModel.state) { model ->
            if (model.hasFlag(2)) {
                // A non-null confirmed value means the name should also be saved at once. Example:
                // name "Oleg" with confirmed set updates the caption and saves; a null name does
                // nothing even when confirmed.
                val isSuccessCheck = model.payload.confirmed != null
                val newName = model.payload.name
                if (newName != null) {
                    viewModel.onCaptionChanged(newName)
                    if (isSuccessCheck) viewModel.saveProfile()
                }
            }
        }
    }

    private fun onAction(action: PermissionAction) {
        when (action) {
            is PermissionAction.ShowPermissionsScreen -> {
                findNavController().safeNavigate(EditProfileV2FragmentDirections.actionPermissionsV2())
            }

            is PermissionAction.CheckPermission -> {
                val context = requireContext()
                val permission = action.permission
                // Three outcomes: already granted goes straight on; a needed rationale is shown by
                // the view model instead of prompting; otherwise the system prompt opens and its
                // answer arrives in onPermissionResult.
                if (ContextCompat.checkSelfPermission(
                        context,
                        permission
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    viewModel.onPermissionGranted()
                } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        permission
                    )
                ) {
                    viewModel.showPermissionRationale()
                } else {
                    permissionLauncher.launch(permission)
                }
            }

            is PermissionAction.TakePhoto -> {
                // The random suffix varies the prefix, and createTempFile still adds its own
                // unique part, so earlier captures are never overwritten.
                val file = createImageFile("photo_${Random.nextLong()}")
                // The authority must match a FileProvider declared in the manifest, otherwise
                // getUriForFile throws IllegalArgumentException.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "ru.brivarix.safety.family.fileprovider",
                    file
                )
                // The Uri is stored before launching because onCameraResult only learns whether
                // the image was saved and reads the location back from the view model.
                viewModel.setPhotoUri(uri)
                cameraLauncher.launch(viewModel.getPhotoUri())
            }

            is PermissionAction.ChooseFromGallery -> {
                val context = requireContext()
                // Devices without the system photo picker fall back to a plain content chooser
                // filtered to image MIME types.
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                    photoPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                } else {
                    galleryLauncher.launch("image/*")
                }
            }

            is PermissionAction.OpenSettings -> openAppSettings()
        }
    }

    private fun loadBitmap(
        imageUri: Uri?,
        onBitmapLoaded: (Bitmap) -> Unit,
        onBitmapLoadFailed: () -> Unit
    ) {
        // A null Uri or a failed decode leaves bitmap null, which goes to onBitmapLoadFailed. A
        // decoded image is limited by MAX_BITMAP_SIZE and then turned upright from its EXIF data.
        val bitmap = imageUri?.let { uri ->
            uri.decodeBitmap(requireContext(), MAX_BITMAP_SIZE)
                ?.let { decoded -> decoded.rotateByExif(requireContext(), uri) }
        }
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, ByteArrayOutputStream())
        bitmap?.let { onBitmapLoaded(it) } ?: onBitmapLoadFailed()
    }

    private fun openAppSettings() {
        // Opens this app's own details page in system settings, where a permanently denied
        // permission can be granted by hand.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        // A denial shows the rationale rather than asking again, since a repeated request may not
        // show the prompt.
        if (isGranted) {
            viewModel.onPermissionGranted()
        } else {
            viewModel.showPermissionRationale()
        }
    }

    /**
     * Picker and gallery results follow the same path: decode on success, and a toast on
     * cancellation or an unreadable image.
     */
    private fun onPhotoPickerResult(uri: Uri?) {
        loadBitmap(
            imageUri = uri,
            onBitmapLoaded = {
                viewModel.onImageSelected(it)
            },
            onBitmapLoadFailed = { showPermissionDeniedDialog() }
        )
    }

    private fun onGalleryResult(uri: Uri?) {
        loadBitmap(
            imageUri = uri,
            onBitmapLoaded = { bitmap ->
                viewModel.onImageSelected(bitmap)
            },
            onBitmapLoadFailed = { showPermissionDeniedDialog() }
        )
    }

    private fun onCameraResult(isImageSaved: Boolean) {
        // A false result, from cancelling or a failed capture, skips decoding and shows the toast
        // directly.
        when (isImageSaved) {
            true -> loadBitmap(
                imageUri = viewModel.getPhotoUri(),
                onBitmapLoaded = {
                    viewModel.onImageSelected(it)
                },
                onBitmapLoadFailed = { showPermissionDeniedDialog() }
            )

            else -> showPermissionDeniedDialog()
        }
    }

    private fun showPermissionDeniedDialog() {
        // Shows a toast with the image-load error text, not a permission dialog.
        ToastHelper.show(
            requireActivity(),
            getString(ResourceIdsGroupV.imageLoadError)
        ) { }
    }

    private fun createImageFile(photoName: String): File {
        // Uses the app-specific external Pictures directory, which needs no storage permission; if
        // getExternalFilesDir returns null, createTempFile falls back to the system temp
        // directory.
        return File.createTempFile(
            photoName,
            ".jpg",
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    companion object {
        /**
         * Shown as the avatar text when the name is blank.
         */
        private const val PLACEHOLDER_TEXT = "🙂"
        /**
         * Size limit passed to decodeBitmap for every loaded image, whether from the camera,
         * picker or gallery.
         */
        private const val MAX_BITMAP_SIZE = 200.0
    }
}
