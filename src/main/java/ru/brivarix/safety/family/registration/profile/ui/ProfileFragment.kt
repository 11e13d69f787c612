/*
 * Collects a display name for registration, with an optional photo, behind an agreement checkbox
 * whose text carries two links that open a web view dialog. onCreateView inflates the binding,
 * wires the listeners and starts collecting the view model's state and events. It then sets up the
 * links and asks the view model to refresh access. Continue is enabled only while the name holds 2
 * to 20 characters and the box is ticked, and that rule is re-applied from the watcher, the
 * checkbox, loading changes and onResume. Access events from the view model pick the next screen,
 * and the avatar shows the chosen photo or else a letter or placeholder drawn from the name.
 */
package ru.brivarix.safety.family.registration.profile.ui

import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.IBinder
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.bumptech.glide.Glide
import com.google.android.material.internal.CheckableImageButton
import app.ui.binding.FormBinding
import deeplink2.DeepLinkHandler
import events.onEachEvent
import extensions.getColor
import extensions.getDrawable
import extensions.navigateSafely
import safety.family.feature.AccessState
import safety.family.feature.ContentState
import safety.family.feature.SafetyViewModel
import app.ui.image.BitmapChannel
import view.applyInsetsListener
import view.setPaddings
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.notify.MessageSender
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import com.bumptech.glide.request.RequestOptions
import uikit.setLetterImage
import utils.DimensionUtils
import utils.empty

class ProfileFragment : BaseFragment() {
    private val viewModel: SafetyViewModel by viewModel()
    /**
     * Set only by showPhoto. While it is non-null, the text watcher and onResume leave the avatar
     * alone, and it is passed, possibly null, to updateProfile together with the name.
     */
    private var photo: Bitmap? = null
    private val bitmapExchange: BitmapChannel by inject()
    private val messageBroker: MessageSender by inject()
    private val deepLinkHandler: DeepLinkHandler by inject()

    /**
     * Assigned in onCreateView; every other method reads the views through it, so none of them may
     * run before that point.
     */
    private lateinit var binding: FormBinding

    override val screenName: String = "registration_name_input_screen"

    /**
     * One shared instance for the avatar and the title, so setLoadingState can detach it while
     * loading and reattach the same listener afterwards.
     */
    private val navigationClickListener = View.OnClickListener {
        findNavController().navigateSafely(ProfileDirections.actionChoose())
    }

    /**
     * Measures the untrimmed text, so spaces count: "  A" has length 3 and passes, though
     * submitName sends just "A". A null text gives null, which is outside the range, so the button
     * stays off.
     */
    private fun updateContinueState() {
        binding.submitButton.isEnabled =
            binding.inputText.text?.length in 2..20 &&
            binding.checkBox.isChecked
    }

    /**
     * The trimmed name can be shorter than the two characters the button check required.
     */
    private fun submitName() {
        viewModel.updateProfile(binding.inputText.text.toString().trim(), photo)
    }

    /**
     * Both spans are styled alike; LinkMovementMethod routes taps on the text to each span's
     * onClick, and the transparent highlight hides the tap flash.
     */
    private fun setupLinks() {
        val string = getString(R.string.safety_onboarding_name_agreement)
        val spannableString = SpannableString(string)

        val termsClickableSpan: ClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebViewDialog(URL_OFFER_TERMS, widget.windowToken)
                }

                // Keeps the default link drawing from super, then replaces its color and forces an
                // underline.
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        getColor(R.color.colorExtraG)
                    ds.isUnderlineText = true
                }
            }

        val privacyTermsClickableSpan: ClickableSpan =
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    openWebViewDialog(URL_PRIVACY_POLICY, widget.windowToken)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color =
                        getColor(R.color.colorExtraG)
                    ds.isUnderlineText = true
                }
            }
        // The offsets are fixed character positions in the localized string, so a change of
        // wording or a translation of different length moves the links. The second span runs from
        // 28 to the string's end, and setSpan throws when the text is shorter than these offsets.
        spannableString.setSpan(termsClickableSpan, 19, 25, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(privacyTermsClickableSpan, 28, string.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.errorText.text = spannableString
        binding.errorText.movementMethod = LinkMovementMethod.getInstance()
        binding.errorText.highlightColor = Color.TRANSPARENT
    }

    private fun setFieldListeners() {
        binding.closeButton.setOnClickListener {
            findNavController().navigateSafely(ProfileDirections.actionBack())
        }
        binding.image.setOnClickListener(navigationClickListener)
        binding.titleText.setOnClickListener(navigationClickListener)
        // Navigation does not happen here; it waits for the access event the view model sends
        // back.
        binding.submitButton.setOnClickListener {
            messageBroker.sendContinueMessage()
            submitName()
        }
        binding.checkBox.setOnClickListener {
            // Here a checked box with a name in the 2..20 range enables the button.
            updateContinueState()
        }
        // The callback is enabled and leads to the same destination as the close button.
        addBackPressedCallback {
            isEnabled = true
            findNavController().navigateSafely(
                ProfileDirections.actionBack(),
            )
        }
        binding.inputText.addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                // Runs on every edit, including setText calls from the state observer and the
                // invite handler, so those also redraw the avatar and update the button.
                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                    if (photo == null) {
                        when {
                            // An edit at position 0 that inserts nothing puts back the empty
                            // placeholder when it empties the field, else the new first letter.
                            count == 0 && start == 0 -> if (s.isNullOrEmpty()) {
                                binding.image.setImageDrawable(
                                    getDrawable(
                                        R.drawable.uikit_g_bg_circle_with_g_upper_tw32,
                                    ),
                                )
                            } else {
                                binding.image.setLetterImage(s.toString(), binding.image.height, binding.image.width)
                            }

                            // A single character inserted at the front, for example typing "A"
                            // into an empty field (start 0, before 0, count 1), redraws the letter
                            // image from the whole new text. Edits further along the text leave
                            // the avatar as it is.
                            count == 1 && before == 0 && start == 0 -> {
                                binding.image.setLetterImage(
                                    s.toString(),
                                    binding.image.height,
                                    binding.image.width,
                                )
                            }
                        }
                    }
                    // Same rule as updateContinueState, measured on s, the text after this edit.
                    binding.submitButton.isEnabled =
                        s?.length in 2..20 &&
                        binding.checkBox.isChecked
                }

                override fun afterTextChanged(s: Editable?) {
                }
            },
        )
        // The form is filled from the invite only when advanceTo(2) returns true.
        observe(deepLinkHandler.invites) { invites ->
            if (invites.advanceTo(2)) {
                // An invite whose inviter screen was passed (its consent box ticked) ticks the box.
                // If a name also comes with it, the profile is submitted at once without a tap on
                // continue.
                val isChecked = invites.flow.inviter != null
                binding.checkBox.isChecked = isChecked
                // setText fires the text watcher, which updates the button. submitName is then
                // called directly, without the 2..20 length check the button applies.
                invites.flow.invitedName?.let {
                    binding.inputText.setText(it)
                    if (isChecked) {
                        submitName()
                    }
                }
            }
        }
    }

    /**
     * Both flows are collected in the view lifecycle scope, so collection stops when the view is
     * destroyed and starts again with the next onCreateView.
     */
    private fun setupObservers() {
        viewModel.state.onEach {
            when (it) {
                ContentState.Loading -> {
                    setLoadingState(true)
                }
                is ContentState.Content -> {
                    setLoadingState(false)
                    // Each Content emission overwrites whatever the user typed with namePrefill,
                    // and through the watcher refreshes the avatar and the button.
                    binding.inputText.setText(it.namePrefill)
                }
                is ContentState.Error -> {
                    setLoadingState(false)
                    showError(it.errorData)
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        viewModel.events.onEachEvent {
            when (it) {
                AccessState.Granted -> {
                    findNavController().navigateSafely(ProfileDirections.actionOnboarding())
                }
                AccessState.Denied -> {
                    findNavController().navigateSafely(ProfileDirections.actionPermissionsV2())
                }
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun openWebViewDialog(
        url: String,
        token: IBinder,
    ) {
        // Uses the token of the tapped text view to close the keyboard before the dialog opens.
        hideKeyboard(token)
        findNavController().navigateSafely(ProfileDirections.actionWebViewDialog(url))
    }

    /**
     * While loading, the end icon is hidden, the input is disabled and the button is off with
     * blank text beside the progress view. The avatar and the title lose their listener, so they
     * cannot open the choose screen mid-request. Leaving loading re-runs updateContinueState
     * rather than simply enabling the button.
     */
    private fun setLoadingState(loading: Boolean) {
        binding.inputLayout.isEndIconVisible = loading.not()
        binding.inputText.isEnabled = loading.not()
        if (loading) binding.submitButton.isEnabled = false else updateContinueState()
        binding.submitButton.text =
            if (loading) {
                String.empty()
            } else {
                getString(
                    R.string.safety_continue,
                )
            }
        binding.progressView.isVisible = loading
        // windowToken is null while the root is not attached, and then the keyboard is left alone.
        binding.root.windowToken?.let {
            hideKeyboard(it)
        }

        if (loading) {
            binding.image.setOnClickListener(null)
            binding.titleText.setOnClickListener(null)
        } else {
            binding.image.setOnClickListener(navigationClickListener)
            binding.titleText.setOnClickListener(navigationClickListener)
        }
    }

    /**
     * Keeps the bitmap so onResume can redraw it and submitName can send it; Glide crops it into a
     * circle on the avatar view.
     */
    private fun showPhoto(bitmap: Bitmap) {
        photo = bitmap
        Glide
            .with(requireContext())
            .load(bitmap)
            .apply(RequestOptions.circleCropTransform())
            .into(binding.image)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FormBinding.inflate(inflater, container, false)
        // Each bitmap the channel delivers replaces both the stored photo and the avatar.
        observe(bitmapExchange.getCallback()) { bitmap ->
            showPhoto(bitmap)
        }
        // Bottom padding is the system bar inset plus 24dp. For example, a 48px bar at density 2
        // gives 48 + 48 = 96px. The insets are returned unconsumed.
        binding.root.applyInsetsListener { view, windowInsets, _ ->
            val extraBottom = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
            view.setPaddings(
                bottom = extraBottom + DimensionUtils.dpToPx(24),
            )
            windowInsets
        }
        // Sets only the counter's shown limit; the 2..20 check on the button is what gates
        // submission.
        binding.inputLayout.counterMaxLength = 20
        //设置输入框末尾图标按钮的最小尺寸
        binding.inputLayout.findViewById<CheckableImageButton>(R.id.text_input_end_icon)?.apply {
            minimumHeight = DimensionUtils.dpToPx(24)
            minimumWidth = DimensionUtils.dpToPx(24)
        }

        // Starts unticked on every view creation; an invite may tick it later.
        binding.checkBox.isChecked = false
        setFieldListeners()
        setupObservers()
        setupLinks()
        messageBroker.sendNameQuestion()
        // Runs after setupObservers, so the state and events it triggers already have collectors.
        viewModel.refreshAccess()
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Coming back from another screen fires neither the watcher nor the checkbox listener, so
        // the button state is recomputed here.
        updateContinueState()
        photo?.let {
            showPhoto(it)
        }
        val currentName = binding.inputText.text.toString()
        // Если фото отсутствует, отображаем букву, если текст уже был введён
        if (photo == null) {
            if (currentName.isEmpty()) {
                binding.image.setImageDrawable(
                    getDrawable(
                        R.drawable.uikit_g_bg_circle_with_g_upper_tw32,
                    ),
                )
            } else {
                // measure(0, 0) passes UNSPECIFIED specs, giving a measured size even before
                // layout, when height and width can still be zero.
                binding.image.measure(0, 0)
                binding.image.setLetterImage(
                    currentName,
                    binding.image.measuredHeight,
                    binding.image.measuredWidth,
                )
            }
        }
    }

    companion object {
        private const val URL_OFFER_TERMS = "https://cdn.provider.example/documents/family-near/offer.html"
        private const val URL_PRIVACY_POLICY = "https://cdn.provider.example/documents/family-near/privacy-policy.html"
    }
}
