/*
 * Collects a new family member's name and phone number, lets the user choose a smartphone or
 * feature-phone connection, and starts the matching flow. The masked phone field stores its latest
 * value in the `phone` property. Each phone edit, name edit, checkbox click or type switch
 * recomputes the submit button's enabled state through AddMemberViewModel.isValidPhone. On submit,
 * the entered number is first compared with the member's own phone. Smartphone mode then loads an
 * invite text and shares it, while feature-phone mode adds the member through GroupCreateViewModel
 * and navigates to a confirmation screen. A contact picker can fill both fields through
 * onActivityResult.
 */
package ru.brivarix.safety.family.user.connect

import activityresult.InviteRouter
import app.family.viewmodel.AddMemberViewModel
import app.family.viewmodel.PhoneType
import analytics2.AddMemberAnalytics
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.provider.ContactsContract
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import app.ui.binding.ToolbarFormBinding
import extensions.getColor
import extensions.getDrawable
import extensions.navigateSafely
import extensions.postDelayedAction
import family.viewmodel2.FamilyViewModel
import family.groups.GroupCreateViewModel
import helpers.ErrorDisplayType
import app.phone.PhoneInputMask
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import phone.PhoneNumber
import resources.Colors
import resources.Drawables
import resources.Strings
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import service.FamilyService
import timber.log.Timber
import utils.emptyString

class AddUserFragment : NoBottomBarBaseFragment() {

    /**
     * Assigned in onCreateView, and every setup method and listener reads it, so none of them may
     * run before inflation.
     */
    private lateinit var binding: ToolbarFormBinding

    override val screenName: String = "add_user_screen"

    private val addUserViewModel: AddMemberViewModel by viewModel()
    private val groupCreateViewModel: GroupCreateViewModel by viewModel()
    private val familyViewModel: FamilyViewModel by viewModel()
    private val resultLauncher: InviteRouter by inject()
    /**
     * Koin passes this screen's name as the injection parameter, so the service instance is
     * created with "add_user_screen".
     */
    private val flowController: FamilyService by inject {
        parametersOf(screenName)
    }
    private val analyticsTracker: AddMemberAnalytics by inject()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ToolbarFormBinding.inflate(inflater, container, false)
        // Raises headerImage above its siblings in z-order so it is drawn on top and receives the
        // back taps handled in setupListeners.
        binding.headerImage.bringToFront()

        setupPhoneValidation()
        setupEndIcon()
        setupListeners()
        setupTerms()
        // Applies the stored phone type to the cards, hint, checkbox visibility and button label,
        // and sets the initial enabled state from the current field values.
        updateConnectTypeUi(addUserViewModel.getPhoneType())
        analyticsTracker.trackAddMemberScreenShown()
        return binding.root
    }

    /**
     * Holds the phone text last delivered by the mask callback; all isValidPhone calls read this
     * value rather than the raw field text.
     */
    var phone: String = String.emptyString()

    private fun setupPhoneValidation() {
        // Only the second callback argument is used; it becomes the new `phone` value.
        PhoneInputMask.attachPhoneMask(binding.nameInput) { _, newPhone, _ ->
            context?.let {
                phone = newPhone

                // Clears any error set earlier by showPhoneError, so an "already connected" or
                // "own phone" message disappears as soon as the number is edited.
                binding.emailInputLayout.error = null
                binding.submitButton.isEnabled =
                    addUserViewModel.isValidPhone(
                        phone,
                        binding.emailInput.text.toString(),
                        binding.agreeCheckBox.isChecked
                    )

                // Once the number is complete and valid, focus moves to the name field
                // (emailInput) so the user can continue typing there.
                if (PhoneInputMask.isValidPhoneText(phone)) {
                    binding.emailInput.requestFocus()
                }
            }
        }
    }

    /**
     * Sends the phone in plus form together with the name. The three callbacks drive the loading
     * state and handle the error or the resulting group state.
     */
    private fun startFeaturePhoneConnect(phone: PhoneNumber, name: String) {
        groupCreateViewModel.addMember(
            name = name,
            phone = phone.toPlusString()
        ).observeOperation(
            { updateLoading(true) },
            { error ->
                updateLoading(false)
                error.showError()
            },
            { state ->
                updateLoading(false)
                when (state) {
                    is GroupCreateViewModel.GroupState.AlreadyInGroup -> {
                        // The flow controller is notified and the error is shown under the name
                        // field's layout, which is where showPhoneError writes.
                        flowController.onAlreadyInGroup()
                        showPhoneError(getString(Strings.phoneAlreadyConnectedError))
                    }

                    is GroupCreateViewModel.GroupState.Failed -> {
                        state.data.showError()
                    }

                    is GroupCreateViewModel.GroupState.Joined -> {
                        // Passes the plus-form phone, name, role, member id and token to the
                        // feature-phone confirmation screen.
                        navigateSafely(
                            findNavController(),
                            ConnectDirections.actionConfirmConnectFeaturePhone(
                                phone.toPlusString(),
                                name,
                                state.role,
                                state.memberId,
                                state.token
                            )
                        )
                    }
                }
            }
        )
    }

    private fun setupEndIcon() {
        binding.emailInputLayout.endIconDrawable = getDrawable(Drawables.contactPickerIcon)
        binding.emailInputLayout.isEndIconVisible = true
        binding.emailInputLayout.setEndIconOnClickListener {
            // Picks from phone data rows, so the returned URI can supply both a display name and a
            // number. Request code 24 is matched in onActivityResult.
            val pickContactIntent = Intent(Intent.ACTION_PICK).apply { type = "vnd.android.cursor.dir/phone_v2" }
            startActivityForResult(pickContactIntent, 24)
        }
    }

    private fun setupTerms() {
        val text = getString(Strings.termsText)
        val spannableString = SpannableString(text)

        // Opens the offer document in the web-view dialog, hiding the keyboard with the tapped
        // widget's window token first.
        val agreementClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val windowToken = widget.windowToken
                showWebView("https://cdn.operator.example/documents/family-near/offer.html", windowToken)
            }

            // Draws the span in the link colour with an underline instead of the default text
            // appearance.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(Colors.linkColor)
                ds.isUnderlineText = true
            }
        }

        // Same behaviour as agreementClick, but opens the privacy-policy document.
        val privacyClick = object : ClickableSpan() {
            override fun onClick(widget: View) {
                val windowToken = widget.windowToken
                showWebView("https://cdn.operator.example/documents/family-near/privacy-policy.html", windowToken)
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = getColor(Colors.linkColor)
                ds.isUnderlineText = true
            }
        }

        // Fixed character ranges of the two links inside the terms text
        spannableString.setSpan(agreementClick, 19, 25, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // The privacy span runs from index 28 to the end of the string; with a 60-character text
        // it covers indices 28 through 59. The resource text must be at least 28 characters long,
        // or setSpan throws.
        spannableString.setSpan(privacyClick, 28, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.agreeText.text = spannableString
        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight removes the coloured background shown while a link is pressed.
        binding.agreeText.movementMethod = LinkMovementMethod.getInstance()
        binding.agreeText.highlightColor = Color.TRANSPARENT
    }

    private fun setupListeners() {
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            val scrollRange = Math.abs(verticalOffset) - appBarLayout.totalScrollRange;

            if (scrollRange == 0) {
                binding.collapsingToolbar.title = getString(Strings.collapsedTitle)
            } else {
                binding.collapsingToolbar.title = getString(Strings.expandedTitle)
            }
        })

        // When the name field gains focus, the app bar collapses and the scroll view scrolls
        // toward its bottom so the field and the content below it come into view.
        binding.emailInput.setOnFocusChangeListener { view, b ->
            if (b) {
                binding.appBar.setExpanded(false)
                binding.scrollView.smoothScrollTo(view.left, binding.scrollView.height)
            }
        }

        // The header image acts as a back button: it hides the keyboard, then pops the navigation
        // back stack.
        binding.headerImage.setOnClickListener {
            binding.root.windowToken?.let { hideKeyboard(it) }
            findNavController().popBackStack()
        }

        // On focus loss, a null or empty phone field is rewritten with an empty string. setText
        // fires any TextWatcher attached to the field.
        binding.nameInput.setOnFocusChangeListener { view, b ->
            if (b) {
                binding.appBar.setExpanded(false)
            } else {
                if (binding.nameInput.text.isNullOrEmpty()) {
                    binding.nameInput.setText(String.emptyString())
                }
            }
        }

        // cardSecond selects the smartphone type and cardFirst selects the feature-phone type;
        // both then refresh the UI from the view model's stored value.
        binding.cardSecond.setOnClickListener {
            addUserViewModel.setPhoneType(PhoneType.SMARTPHONE)
            updateConnectTypeUi(addUserViewModel.getPhoneType())
        }

        binding.cardFirst.setOnClickListener {
            addUserViewModel.setPhoneType(PhoneType.FEATURE_PHONE)
            updateConnectTypeUi(addUserViewModel.getPhoneType())
        }

        binding.emailInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Recomputes enablement on every name change. The success event is tracked on each
            // change that leaves the form valid, so it can fire once per keystroke.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                binding.submitButton.isEnabled =
                    addUserViewModel.isValidPhone(
                        phone,
                        binding.emailInput.text.toString(),
                        binding.agreeCheckBox.isChecked
                    )
                if (binding.submitButton.isEnabled) {
                    analyticsTracker.trackPhoneValidationSuccess(addUserViewModel.getPhoneType())
                }
            }
        })

        // By the time the click listener runs, the checkbox has already toggled, so isChecked
        // reflects the new state.
        binding.agreeCheckBox.setOnClickListener {
            val isEnabled = addUserViewModel.isValidPhone(
                phone,
                binding.emailInput.text.toString(),
                binding.agreeCheckBox.isChecked
            )
            binding.submitButton.isEnabled = isEnabled
            if (isEnabled) {
                analyticsTracker.trackPhoneValidationSuccess(addUserViewModel.getPhoneType())
            }
        }

        binding.submitButton.setOnClickListener {
            // getMemberData yields the member's own phone. The typed number is parsed into a
            // PhoneNumber and compared with it, which prevents adding oneself.
            addUserViewModel.getMemberData().observeOperation(onResult = { memberPhone ->
                val parsedPhone = PhoneNumber(PhoneInputMask.parsePhone(binding.nameInput.text.toString()))
                if (parsedPhone == memberPhone) {
                    showPhoneError(getString(Strings.ownPhoneError))
                } else {
                    analyticsTracker.trackConnectButtonTap(addUserViewModel.getPhoneType())
                    proceedConnect(parsedPhone, binding.emailInput.text.toString())
                }
            })
        }
    }

    /**
     * While loading, the button is disabled, the keyboard is hidden, the label is cleared and the
     * progress view is shown. When loading finishes, the button is re-enabled and gets the label
     * for the current phone type.
     */
    private fun updateLoading(isLoading: Boolean) {
        val buttonText = if (isLoading) {
            binding.submitButton.isEnabled = false
            binding.root.windowToken?.let { hideKeyboard(it) }
            String.emptyString()
        } else {
            binding.submitButton.isEnabled = true
            when (addUserViewModel.getPhoneType()) {
                PhoneType.SMARTPHONE -> getString(Strings.smartphoneSubmitText)
                PhoneType.FEATURE_PHONE -> getString(Strings.featurePhoneSubmitText)
            }
        }

        binding.submitButton.text = buttonText
        binding.progressView.isVisible = isLoading
    }

    /**
     * The smartphone branch ignores both parameters, because shareInviteLink reads the name and
     * phone from the fields itself.
     */
    private fun proceedConnect(phone: PhoneNumber, name: String) {
        when (addUserViewModel.getPhoneType()) {
            PhoneType.SMARTPHONE -> {
                shareInviteLink()
            }

            PhoneType.FEATURE_PHONE -> {
                // The flow controller is notified before the add-member request starts.
                flowController.onFeaturePhoneConnect()
                startFeaturePhoneConnect(phone, name)
            }
        }
    }

    private fun showWebView(url: String, binder: IBinder) {
        hideKeyboard(binder)
        navigateSafely(
            findNavController(),
            ConnectDirections.actionWebViewDialog(url)
        )
    }

    private fun shareInviteLink() {
        binding.root.windowToken?.let { hideKeyboard(it) }
        val name = binding.emailInput.text.toString()
        val phone = PhoneInputMask.parsePhone(binding.nameInput.text.toString())
        // The callbacks handle the loading state, errors shown as a Toast, and the result. The
        // result value `it` is the text placed in the share intent.
        familyViewModel.loadMemberCard(name, phone).observeOperation(
            {
                binding.progressView.visibility = View.VISIBLE
                binding.submitButton.isEnabled = false
            },
            {
                binding.progressView.visibility = View.GONE
                binding.submitButton.isEnabled = true
                it.showError(ErrorDisplayType.Toast)
            },
            {
                binding.progressView.visibility = View.GONE
                binding.submitButton.isEnabled = true
                val intent = Intent()
                intent.action = Intent.ACTION_SEND
                intent.putExtra(Intent.EXTRA_TEXT, it)
                // FLAG_ACTIVITY_NEW_TASK is set on the inner send intent; the chooser wraps it
                // with no title.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.type = "text/plain"

                val shareIntent = Intent.createChooser(intent, null)

                // The launch callback ignores its result code and data, so the follow-up runs
                // however the chooser was dismissed.
                resultLauncher.launch(12331, shareIntent) { _, _ ->
                    postDelayedAction(Handler(Looper.getMainLooper()), 200) {
                        try {
                            addUserViewModel.getGroupIdData().observeOperation(onResult = {
                                if (it != null) {
                                    analyticsTracker.trackInviteSent(it.toString())
                                }
                                navigateSafely(findNavController(), ConnectDirections.closeFlow())
                            })
                        } catch (e: IllegalStateException) {
                            Timber.e(e)
                        }
                    }
                }
            }
        )
    }

    /**
     * Recomputes enablement first, then styles the selected card as active and the other as
     * inactive. The terms checkbox and text are visible only in feature-phone mode.
     */
    private fun updateConnectTypeUi(phoneType: PhoneType) {
        binding.submitButton.isEnabled =
            addUserViewModel.isValidPhone(phone, binding.emailInput.text.toString(), binding.agreeCheckBox.isChecked)
        if (phoneType == PhoneType.SMARTPHONE) {
            binding.cardSecond.setCardBackgroundColor(getColor(Colors.activeCardBackground))
            binding.menuIcon.setImageDrawable(getDrawable(Drawables.smartphoneActiveIcon))
            binding.titleText.setTextColor(getColor(Colors.activeCardText))

            binding.cardFirst.setCardBackgroundColor(getColor(Colors.inactiveCardBackground))
            binding.closeIcon.setImageDrawable(getDrawable(Drawables.featurePhoneInactiveIcon))
            binding.subtitleText.setTextColor(getColor(Colors.inactiveCardText))
            binding.agreeCheckBox.isVisible = false
            binding.agreeText.isVisible = false
            binding.actionText.setText(Strings.smartphoneHint)
            binding.submitButton.text = getString(Strings.smartphoneSubmitText)
        } else {
            binding.cardSecond.setCardBackgroundColor(getColor(Colors.inactiveCardBackground))
            binding.menuIcon.setImageDrawable(getDrawable(Drawables.smartphoneInactiveIcon))
            binding.titleText.setTextColor(getColor(Colors.inactiveCardText))

            binding.cardFirst.setCardBackgroundColor(getColor(Colors.activeCardBackground))
            binding.closeIcon.setImageDrawable(getDrawable(Drawables.featurePhoneActiveIcon))
            binding.subtitleText.setTextColor(getColor(Colors.activeCardText))
            binding.actionText.setText(Strings.featurePhoneHint)
            binding.agreeCheckBox.isVisible = true
            binding.agreeText.isVisible = true
            binding.submitButton.text = getString(Strings.featurePhoneSubmitText)
        }
    }

    /**
     * Shows the message on the name input layout. The next phone edit clears it again.
     */
    private fun showPhoneError(message: String) {
        binding.emailInputLayout.error = message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Handles only request code 24 with RESULT_OK and a non-null URI; other results pass
        // through to the base call alone.
        if (requestCode == 24) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    data.data?.let { contactUri ->
                        val projection = arrayOf(
                            ContactsContract.Contacts.DISPLAY_NAME,
                            ContactsContract.CommonDataKinds.Phone.NUMBER
                        )

                        // Queries the picked row for its display name and number; a null cursor
                        // skips everything.
                        requireContext().contentResolver.query(
                            contactUri, projection, null, null, null
                        )?.apply {
                            // Only the first row is read, and the name and number go into the name
                            // and phone fields respectively.
                            if (moveToFirst()) {
                                val nameColumn =
                                    getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME)
                                val numberColumn =
                                    getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                                val name = getString(nameColumn)
                                val number = getString(numberColumn)
                                binding.emailInput.setText(name)
                                // The number is normalized through parsePhone before being written
                                // into the masked phone field.
                                binding.nameInput.setText(
                                    PhoneInputMask.parsePhone(number).toString()
                                )
                            }
                            // Closes the cursor after reading, including when it has no rows.
                            close()
                        }
                    }
                }
            }
        }
    }
}
