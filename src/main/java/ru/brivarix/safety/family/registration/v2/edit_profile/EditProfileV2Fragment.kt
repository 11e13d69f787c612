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
import actions.ActionsSheet
import app.navigation3.ResourceIdsGroupV
import app.status.Label
import components.PrimaryButton
import components.ResLabel
import components.SourceImage
import designsystem.DesignTheme
import directions.EditProfileV2FragmentDirections
import extensions.decodeBitmap
import extensions.rotateByExif
import extensions.safeNavigate
import flows.collectActions
import header.Header
import header.HeaderSize
import image.ImageSource
import input.InputState
import input.TextInput
import java.io.ByteArrayOutputStream
import java.io.File
import kotlin.random.Random
import list.ListItemModel
import list.ListItemSize
import loading.LoadingState
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import palette.ColorSelector
import profile.ProfileStore
import push.PushType
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import res.Strings
import ru.brivarix.safety.core.fragment.compose.BaseComposeFragment
import ru.brivarix.uikit.utils.debounceClickable
import sheet.BottomSheet
import spacer.VerticalSpacer
import text.empty
import text.initials
import theme.AppTheme
import theme.appFontFamily
import uikit.ToastHelper
import toolbar.Toolbar
import vm.EditProfileV2Actions
import vm.EditProfileV2DialogState
import vm.EditProfileV2State
import vm.EditProfileV2ViewModel

class EditProfileV2Fragment : BaseComposeFragment() {

    private val profileViewModel: ProfileStore by inject()

    private val viewModel: EditProfileV2ViewModel by viewModel()

    /**
     * Launchers are registered while the fragment is being constructed, as
     * registerForActivityResult requires before the fragment reaches STARTED.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        onPermissionResult(isGranted)
    }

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

    private val cameraLauncher = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isImageSaved ->
        onCameraResult(isImageSaved)
    }

    @Composable
    private fun ContentState() {
        val state by viewModel.state.collectAsState()

        // Content is drawn only for Data. Other states leave the dialog layer alone on screen.
        val data = state as? EditProfileV2State.Data ?: return

        Column(
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Toolbar(
                    isBackVisible = true,
                    isDividerVisible = false,
                    isTitleCentered = true,
                    onBackClick = {
                        findNavController().popBackStack()
                    }
                )

                Header(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    title = stringResource(Strings.editProfileTitle),
                    subtitle = stringResource(Strings.editProfileSubtitle),
                    size = HeaderSize.L
                )

                VerticalSpacer(12)

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.Top
                ) {
                    AvatarChooser(
                        avatar = data.avatar,
                        name = data.name,
                        onClick = {
                            viewModel.onAvatarClick()
                        }
                    )
                }

                VerticalSpacer(16)

                // The clear icon sets an empty name, which the avatar then shows as the
                // placeholder.
                TextInput(
                    modifier = Modifier.padding(horizontal = 20.dp),
                    state = InputState.ENABLED,
                    isError = false,
                    value = data.name,
                    label = stringResource(Strings.nameLabel),
                    trailingIcon = DrawableRes2.icClear,
                    onTrailingIconClick = { viewModel.onNameChange(String.empty()) },
                    onDone = {},
                    onValueChange = { viewModel.onNameChange(it) },
                    singleLine = true,
                )
            }

            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                PrimaryButton(
                    text = stringResource(Strings.saveButton),
                    enabled = data.isSaveEnabled,
                    onClick = { viewModel.onSaveClick() },
                )

                VerticalSpacer(20)
            }
        }
    }

    @Composable
    private fun DialogState() {
        val dialog by viewModel.uiState.collectAsState()

        when (val current = dialog) {
            is EditProfileV2DialogState.Loading -> LoadingState()

            is EditProfileV2DialogState.ChooseImage -> ChooseImageDialog()

            is EditProfileV2DialogState.Error -> showErrorDialog(
                current.title,
                current.desc,
                current.buttonText
            )

            is EditProfileV2DialogState.InAppPush -> showInAppPush(current.data, PushType.InAppPush) {
                viewModel.onDialogDismiss()
            }

            is EditProfileV2DialogState.None -> Unit
        }
    }

    @Composable
    private fun AvatarChooser(
        avatar: ImageSource? = null,
        name: String,
        onClick: () -> Unit,
    ) {
        // The avatar colour at 20% opacity, used as the circle fill behind the initials.
        val backgroundColor = colorResource(ColorRes2.avatarBackground).copy(alpha = 0.2f)
        // Initials of the name, or the placeholder when the name is blank
        val text = PLACEHOLDER_TEXT.takeIf { name.isBlank() }
            ?: name.initials().toUpperCase(Locale.current)
        // The colour is derived from the shown text, so the same initials, or the placeholder,
        // always get the same colour.
        val color = Color(ColorSelector.colorFor(text))

        // Taps within 500 ms of the last accepted one are ignored, so the chooser does not open
        // twice.
        Column(
            modifier = Modifier.debounceClickable(true, null, null, 500L, onClick),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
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
                        fontFamily = appFontFamily(),
                        color = color,
                        lineHeight = 40.sp
                    )
                }
            } else {
                SourceImage(
                    modifier = Modifier
                        .size(80.dp)
                        .clip(CircleShape),
                    source = avatar
                )
            }

            VerticalSpacer(4)

            ResLabel(
                textRes = Strings.choosePhoto,
                style = DesignTheme.typography.caption
            )
        }
    }

    @Composable
    private fun ChooseImageDialog() {
        // Each item clears the dialog state before asking for a permission, so the sheet is closed
        // first.
        BottomSheet(onDismiss = { viewModel.onDialogDismiss() }) { sheetState, dismiss ->
            val items = listOf(
                ListItemModel(
                    isClickable = true,
                    title = stringResource(Strings.takePhoto),
                    icon = ImageSource.Resource(DrawableRes2.icCamera),
                    size = ListItemSize.SMALL,
                    onClick = {
                        viewModel.onDialogDismiss()
                        viewModel.requestPermission(Manifest.permission.CAMERA)
                    }
                ),
                ListItemModel(
                    isClickable = true,
                    title = stringResource(Strings.chooseFromGallery),
                    icon = ImageSource.Resource(DrawableRes2.icGallery),
                    size = ListItemSize.SMALL,
                    onClick = {
                        val permission = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            Manifest.permission.READ_MEDIA_IMAGES
                        } else {
                            Manifest.permission.READ_EXTERNAL_STORAGE
                        }
                        viewModel.onDialogDismiss()
                        viewModel.requestPermission(permission)
                    }
                )
            )
            ActionsSheet(
                title = stringResource(Strings.choosePhoto),
                items = items,
                onDismiss = dismiss,
                sheetState = sheetState
            )
        }
    }

    @Composable
    override fun Content() {
        AppTheme {
            // safeContent padding consumes the insets it applies, so imePadding adds only the part
            // of the keyboard not already covered.
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.safeContent)
                    .imePadding(),
                color = DesignTheme.colors.background,
                contentColor = DesignTheme.colors.textPrimary,
            ) {
                // DialogState comes second so its loading, sheet or push layer draws over the
                // form.
                ContentState()
                DialogState()
            }
        }
    }

    private fun showErrorDialog(title: String, desc: String, buttonText: String) {
        showFullScreenAlert {
            setTitle(title)
            setMessage(desc)
            // The alert is closed before the view model handles the confirmation.
            setPrimaryAction(buttonText) {
                dismiss()
                viewModel.onErrorDialogConfirm()
            }
        }
    }

    override fun subscribeToState() {
        // super keeps the base fragment's subscriptions.
        super.subscribeToState()
        collectActions(this, viewModel.events()) { action ->
            onAction(action)
        }

        // Applies a name passed back to this screen
        collectStates(profileViewModel.state) { model ->
            if (model.hasFlag(2)) {
                // A non-null confirmation means the returned name is saved at once. The name is
                // applied before onSaveClick so the save uses it.
                val isSuccessCheck = model.payload.confirmed != null
                val newName = model.payload.name
                if (newName != null) {
                    viewModel.onNameChange(newName)
                    if (isSuccessCheck) viewModel.onSaveClick()
                }
            }
        }
    }

    private fun onAction(action: EditProfileV2Actions) {
        when (action) {
            is EditProfileV2Actions.OpenPermissions -> {
                findNavController().safeNavigate(EditProfileV2FragmentDirections.actionPermissionsV2())
            }

            is EditProfileV2Actions.RequestPermission -> {
                val context = requireContext()
                val permission = action.permission
                // Already granted goes straight on. If a rationale is due, the system dialog is
                // skipped and the denied path runs. Otherwise the system dialog is shown. That
                // covers the first request and a permanent denial, which comes back as not
                // granted.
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
                    viewModel.onPermissionDenied()
                } else {
                    permissionLauncher.launch(permission)
                }
            }

            is EditProfileV2Actions.TakePhoto -> {
                // createTempFile needs a prefix of at least three characters and adds its own
                // unique suffix after it.
                val file = createImageFile("photo_${Random.nextLong()}")
                // The authority must match a FileProvider declared for the app. Otherwise
                // getUriForFile throws.
                val uri = FileProvider.getUriForFile(
                    requireContext(),
                    "ru.brivarix.safety.family.fileprovider",
                    file
                )
                // The TakePicture result carries only a Boolean, so the target uri is kept in the
                // view model for onCameraResult to read back.
                viewModel.updatePhotoUri(uri)
                cameraLauncher.launch(viewModel.currentPhotoUri())
            }

            is EditProfileV2Actions.PickImage -> {
                val context = requireContext()
                if (ActivityResultContracts.PickVisualMedia.isPhotoPickerAvailable(context)) {
                    photoPickerLauncher.launch(
                        PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
                    )
                } else {
                    galleryLauncher.launch("image/*")
                }
            }

            is EditProfileV2Actions.OpenSettings -> openAppSettings()
        }
    }

    private fun loadBitmap(
        imageUri: Uri?,
        onBitmapLoaded: (Bitmap) -> Unit,
        onBitmapLoadFailed: () -> Unit
    ) {
        // A null uri (cancelled pick) and a failed decode both end in onBitmapLoadFailed. The
        // image is bounded by MAX_BITMAP_SIZE, then turned upright using its EXIF orientation.
        val bitmap = imageUri?.let { uri ->
            uri.decodeBitmap(requireContext(), MAX_BITMAP_SIZE)
                ?.let { decoded -> decoded.rotateByExif(requireContext(), uri) }
        }
        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, ByteArrayOutputStream())
        bitmap?.let { onBitmapLoaded(it) } ?: onBitmapLoadFailed()
    }

    private fun openAppSettings() {
        // Opens this app's page in system settings, where a permanently denied permission can
        // still be granted.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = Uri.fromParts("package", requireContext().packageName, null)
        }
        startActivity(intent)
    }

    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            viewModel.onPermissionGranted()
        } else {
            viewModel.onPermissionDenied()
        }
    }

    /**
     * Cancelling the picker gives a null uri, which shows the image load error toast.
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

    /**
     * False covers both a cancelled capture and a failed save, so both show the load error.
     */
    private fun onCameraResult(isImageSaved: Boolean) {
        when (isImageSaved) {
            true -> loadBitmap(
                imageUri = viewModel.currentPhotoUri(),
                onBitmapLoaded = {
                    viewModel.onImageSelected(it)
                },
                onBitmapLoadFailed = { showPermissionDeniedDialog() }
            )

            else -> showPermissionDeniedDialog()
        }
    }

    /**
     * Shows the generic image load error, whichever path failed.
     */
    private fun showPermissionDeniedDialog() {
        ToastHelper.show(
            requireActivity(),
            getString(ResourceIdsGroupV.imageLoadError)
        ) { }
    }

    private fun createImageFile(photoName: String): File {
        // The file goes in the app's external pictures directory, and its uri is handed to the
        // camera app as the capture target.
        return File.createTempFile(
            photoName,
            ".jpg",
            requireContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    companion object {
        private const val PLACEHOLDER_TEXT = "🙂"
        /**
         * Upper bound passed to decodeBitmap for every picked or captured image.
         */
        private const val MAX_BITMAP_SIZE = 200.0
    }
}
