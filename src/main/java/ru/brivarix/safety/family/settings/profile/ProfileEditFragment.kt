/*
 * Lets the user edit their profile name and photo on a card in a motion layout. Each bitmap that
 * arrives from the shared BitmapChannel is shown circle-cropped and uploaded at once. A typed name
 * is tracked by a text watcher and saved when the field loses focus with 2 to 20 characters. Save
 * results and loaded settings refill the form through showUserInfo, which replaces its listeners
 * on each call. Moving to the hidden state plays the exit transition, and the back stack is popped
 * only when that transition completes.
 */
package ru.brivarix.safety.family.settings.profile

import android.graphics.Bitmap
import android.os.Bundle
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.isVisible
import androidx.core.widget.addTextChangedListener
import androidx.navigation.fragment.findNavController
import app.extensions.ContextUtils
import app.extensions.navigateSafely
import app.extensions.transitionListener
import app.navigation.NavigationDirections
import app.navigation3.ResourceIds
import app.profile.ui.FamilySettingsViewModel
import app.ui.binding.ProgressFormBinding
import app.ui.image.BitmapChannel
import app.userview.UserData
import app.userview.loadAvatar
import app.viewstate.ViewState
import com.bumptech.glide.Glide
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import phone.PhoneNumber
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.core.view.KeyboardEditText
import utils.DimensionUtils

internal class ProfileEditFragment : BaseFragment() {

    private val viewModel by viewModel<FamilySettingsViewModel>()
    private val photoViewModel by inject<BitmapChannel>()

    /**
     * Holds the last typed text only while its length is within 2..20; otherwise null.
     * onNameFocusChanged reads it to decide whether to save.
     */
    private var name: String? = null
    /**
     * Kept so that showUserInfo shows the picked photo instead of reloading the avatar from the
     * user data.
     */
    private var photoBitmap: Bitmap? = null
    /**
     * Kept so that showUserInfo can remove the previous watcher before adding a new one; otherwise
     * every refresh would stack another watcher.
     */
    private var nameWatcher: TextWatcher? = null

    private lateinit var binding: ProgressFormBinding

    override val screenName: String = "profile_edit_screen"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressFormBinding.inflate(inflater, container, false)
        // Each emitted bitmap is displayed and uploaded at once with a null name, so only the
        // photo changes.
        photoViewModel.getCallback().observe {
            photoBitmap = it
            Glide.with(requireContext())
                .load(it)
                .apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
                .into(binding.iconImage)
            saveProfile(null, it)
        }

        binding.codeLayout.setCounterEnabled(false)
        binding.root.transitionToState(ResourceIds.shownState)
        binding.startIcon.setOnClickListener(::onToggleClick)
        binding.endIcon.setOnClickListener(::onLeaveClick)
        binding.iconImage.setOnClickListener(::onChooseClick)
        binding.titleText.setOnClickListener(::onChoosePhotoClick)

        observeSaveResult()

        // Changes the shown state's constraints: the bottom margin equals the navigation bar
        // height so the card sits above it, and the sides get 24dp each.
        binding.root.getConstraintSet(ResourceIds.shownState)?.run {
            setMargin(ResourceIds.contentCard, ConstraintSet.BOTTOM, ContextUtils.getNavigationBarHeight(requireContext()))
            setMargin(ResourceIds.contentCard, ConstraintSet.LEFT, DimensionUtils.dpToPx(24))
            setMargin(ResourceIds.contentCard, ConstraintSet.RIGHT, DimensionUtils.dpToPx(24))
        }

        binding.root.transitionListener {
            setOnCompleted { _, currentId ->
                if (currentId == ResourceIds.hiddenState) {
                    findNavController().popBackStack()
                }
            }
        }

        binding.keyboardInput.listener = object : KeyboardEditText.BackKeyListener {
            override fun onBackKeyPressed(keyboardEditText: KeyboardEditText) {
                // Clearing focus fires onNameFocusChanged, which saves a valid name.
                keyboardEditText.clearFocus()
                binding.codeLayout.setCounterEnabled(false)
            }
        }

        return binding.root
    }

    override fun onPause() {
        hideKeyboard(binding.root.windowToken)
        super.onPause()
    }

    private fun saveProfile(name: String?, bitmap: Bitmap?) {
        if (name != null || bitmap != null) {
            // Does nothing when both arguments are null. On failure it subscribes to the settings
            // state again before showing the error; on success it fills the form from the returned
            // user data.
            viewModel.uploadAvatar(name?.trim(), bitmap).execute(
                {
                    setLoading(true)
                },
                {
                    setLoading(false)
                    observeSaveResult()
                    showError(it)
                },
                {
                    setLoading(false)
                    showUserInfo(binding, it)
                }
            )
        }
    }

    private fun observeSaveResult() {
        viewModel.loadSettingsState().observe {
            // Empty shows progress, Result fills the form and assumes a UserData value, and Loaded
            // carries an error that is shown.
            when (it) {
                is ViewState.Empty<*> -> setLoading(true)
                is ViewState.Result<*> -> {
                    setLoading(false)
                    showUserInfo(binding, it.value as UserData)
                }

                is ViewState.Loaded<*> -> {
                    setLoading(false)
                    showError(it.data)
                }
            }
        }
    }

    private fun setLoading(isLoading: Boolean) {
        // Posted through uiHandler, so all three view changes run together on that handler.
        uiHandler.post {
            binding.keyboardInput.isEnabled = !isLoading
            binding.progressView.isVisible = isLoading
            binding.root.windowToken?.let(::hideKeyboard)
        }
    }

    private fun onToggleClick(view: View) {
        binding.root.transitionToState(ResourceIds.hiddenState)
    }

    private fun onLeaveClick(view: View) {
        findNavController().navigateSafely(NavigationDirections.actionLeaveFromApp())
    }

    private fun onChooseClick(view: View) {
        findNavController().navigateSafely(NavigationDirections.actionChoose())
    }

    private fun onChoosePhotoClick(view: View) {
        findNavController().navigateSafely(NavigationDirections.actionChoose())
    }

    private fun KeyboardEditText.applyMaxLength(maxLength: Int) {
        // Replaces any existing filters with this single length filter.
        filters = listOf<InputFilter>(InputFilter.LengthFilter(maxLength)).toTypedArray()
    }

    private fun showUserInfo(binding: ProgressFormBinding, data: UserData) = with(binding) {
        keyboardInput.setText(data.name, TextView.BufferType.EDITABLE)

        // The limit of 20 matches the upper bound that the watcher and onNameFocusChanged accept.
        codeLayout.counterMaxLength = 20
        keyboardInput.applyMaxLength(20)

        codeInput.setText(PhoneNumber.formatMasked(data.phone), TextView.BufferType.EDITABLE)

        Glide.with(requireContext())
            .run {
                // Uses the picked bitmap if there is one; otherwise falls back to loadAvatar with
                // the user's name and avatar.
                photoBitmap?.let { load(it) } ?: loadAvatar(data.name, data.avatar)
            }.apply(com.bumptech.glide.request.RequestOptions.circleCropTransform())
            .into(iconImage)

        nameWatcher?.let(keyboardInput::removeTextChangedListener)
        // Any edit turns the counter on. For example, "A" (length 1) sets name to null, "Anna"
        // (length 4) stores "Anna", and 21 characters give null again.
        nameWatcher = keyboardInput.addTextChangedListener(
            afterTextChanged = {},
            beforeTextChanged = { _, _, _, _ -> },
            onTextChanged = { s, _, _, _ ->
                codeLayout.isCounterEnabled = true
                name = s?.length?.let {
                    if (it in 2..20) {
                        s.toString()
                    } else {
                        null
                    }
                }
            }
        )

        // These are assignments, not additions, so repeated calls replace the listeners instead of
        // adding more.
        keyboardInput.onFocusChangeListener =
            View.OnFocusChangeListener { view, focus -> onNameFocusChanged(view, focus) }

        keyboardInput.setOnKeyListener { view, keyCode, event ->
            onEnterKey(binding, view, keyCode, event)
        }
    }

    /**
     * Consumes only the key-up of Enter and returns true. Any other key returns false so normal
     * handling continues. Clearing focus then triggers the name save through onNameFocusChanged.
     */
    private fun onEnterKey(
        binding: ProgressFormBinding,
        view: View,
        keyCode: Int,
        event: KeyEvent,
    ) = if (event.action == KeyEvent.ACTION_UP && event.keyCode == KeyEvent.KEYCODE_ENTER) {
        // The keyboard hide, focus clear and counter reset all run only while the view is attached
        // to a window.
        this.binding.root.windowToken?.let {
            hideKeyboard(it)
            binding.keyboardInput.clearFocus()
            this.binding.codeLayout.isCounterEnabled = false
        }
        true
    } else {
        false
    }

    private fun onNameFocusChanged(view: View, focus: Boolean) {
        // A null name fails the range check. The save passes a null bitmap, so only the name is
        // uploaded.
        if (!focus && name?.length in 2..20) {
            binding.root.windowToken?.let {
                hideKeyboard(it)
                saveProfile(name, null)
                binding.codeLayout.isCounterEnabled = false
            }
        }
    }

    companion object
}
