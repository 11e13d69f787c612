/*
 * Screen for adding a family member with a phone number and a name, picked by hand or from
 * contacts, then submitting them to join the group. Input listeners report phone validity, name
 * length and the checkbox state to flagsViewModel as three flags. Its combined allFlags stream
 * sets whether the submit button is enabled, and a true value also enables familyService.
 * Submitting locks familyService and collects groupCreateViewModel.addMember, toggling a loading
 * state, then reacts to the outcome: an already-in-group result clears the service, a failure
 * shows an alert, and a join moves on to code entry. binding is created in onCreateView and must
 * exist before any listener or callback touches it.
 */
package ru.brivarix.safety.family.user.connect.featurephone

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.widget.doOnTextChanged
import androidx.navigation.fragment.findNavController
import app.ui.binding.FormScreenBinding
import errors.ErrorData
import extensions.getColor
import extensions.navigateSafely
import family.groups.FlagsViewModel
import family.groups.GroupCreateViewModel
import view.applyInsetsListener
import view.setPaddings
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import app.navigation3.ColorRes2
import app.navigation3.ResourceIdsGroupV
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import service.FamilyService
import app.phone.SpanFormatter
import textutils.attachPhoneMask
import textutils.isValidPhoneText
import timber.log.Timber
import utils.empty

internal class ChoosePhoneFragment : NoBottomBarBaseFragment() {

    override val screenName: String = "add_new_member_button_phone_screen"
    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FormScreenBinding
    private val flagsViewModel: FlagsViewModel by viewModel()
    private val groupCreateViewModel by viewModel<GroupCreateViewModel>()
    /**
     * The screen name is passed as an injection parameter, so the service is built for this screen
     * on first access.
     */
    private val familyService: FamilyService by inject { parametersOf(screenName) }

    private fun setupListeners() {
        binding.iconView.setOnClickListener { onCloseClicked(it) }
        binding.codeLayout.setEndIconOnClickListener { onPickContactClicked(it) }

        // A false emission only disables the button; nothing here calls an opposite of enable on
        // familyService.
        observe(flagsViewModel.allFlags) {
            if (it) {
                familyService.enable()
            }
            binding.submitButton.isEnabled = it
        }

        // The context check matters because highlightHint calls requireContext, which throws once
        // the fragment is detached.
        binding.phoneInput.attachPhoneMask { _, extractedValue, _ ->
            if (context == null) return@attachPhoneMask
            highlightHint()
            binding.codeLayout.error = null
            flagsViewModel.setFlagOne(extractedValue.isValidPhoneText())
        }
        // The range is inclusive, so "Al" (2 chars) passes and a 21-char name fails; null text
        // gives false because null is not in the range.
        binding.subtitleView.doOnTextChanged { text, _, _, _ ->
            flagsViewModel.setFlagTwo(text?.length in 2..20)
        }
        binding.rememberCheckBox.setOnCheckedChangeListener(::onCheckedChanged)
        binding.submitButton.setOnClickListener { onSubmitClicked(it) }
    }

    private fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        flagsViewModel.setFlagThree(isChecked)
    }

    private fun onSubmitClicked(button: View) {
        val name = binding.subtitleView.text.toString()
        val phone = binding.phoneInput.text.toString()
        // This guard returns before locking, so an empty field never reaches the service or the
        // view model.
        if (name.isEmpty() || phone.isEmpty()) {
            return
        }
        // Only this path locks; a retry from the error alert calls submit directly without locking
        // again.
        familyService.lock()
        submit(name, phone)
    }

    private fun onCloseClicked(button: View) {
        binding.root.windowToken?.let { hideKeyboard(it) }
        findNavController().navigateSafely(
            FeaturephoneDirections.closeFlow(),
        )
    }

    private fun onPickContactClicked(button: View) {
        val intent = Intent(Intent.ACTION_PICK).apply {
            type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
        }
        // The result comes back through onActivityResult under the same request code.
        startActivityForResult(intent, REQUEST_CODE_PICK_CONTACT)
    }

    private fun setLoading(isLoading: Boolean) {
        binding.phoneInput.isEnabled = !isLoading
        binding.subtitleView.isEnabled = !isLoading
        binding.submitButton.isEnabled = !isLoading
        // The label is emptied while the progress view is shown over the button.
        binding.submitButton.text = if (isLoading) String.empty() else getString(ResourceIdsGroupV.submitText)
        binding.progressView.isVisible = isLoading
        // The early return comes after every view update, so a missing window token only skips
        // hiding the keyboard.
        hideKeyboard(binding.root.windowToken ?: return)
    }

    private fun setupPrivacyText() {
        // Tapping the span hides the keyboard and opens the web view dialog with the PRIVACY
        // address.
        val privacy = SpanFormatter.makeClickable(getString(ResourceIdsGroupV.privacyPolicyLink), getColor(ColorRes2.colorLink)) {
            binding.root.windowToken?.let { hideKeyboard(it) }
            findNavController().navigateSafely(
                FeaturephoneDirections.actionWebViewDialog(PRIVACY),
            )
        }

        binding.titleView.text = TextUtils.concat(
            getString(ResourceIdsGroupV.privacyPolicyPrefix),
            "\n",
            privacy,
        )
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()
        // Transparent highlight stops the tapped link from drawing a selection background.
        binding.titleView.highlightColor = Color.TRANSPARENT
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflated without a parent; the fragment framework attaches the returned root.
        binding = FormScreenBinding.inflate(inflater, null, false)
        // load runs once per view creation, before the listeners that can later call enable, lock
        // or clear.
        familyService.load()
        setupPrivacyText()
        setupListeners()
        binding.phoneInput.requestFocus()

        // Top and bottom system bar insets become root padding, and the insets are returned so
        // children still receive them.
        binding.root.applyInsetsListener { _, insets, _ ->
            binding.root.setPaddings(
                top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top,
                bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom,
            )
            insets
        }
        // Back pops one screen, unlike the close icon, which leaves the whole flow.
        onBackPress {
            binding.root.windowToken?.let { hideKeyboard(it) }
            findNavController().popBackStack()
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Skipped when the view is not yet attached to a window.
        hideKeyboard(binding.root.windowToken ?: return)
    }

    private fun highlightHint() {
        // Runs on every mask change, putting the hint back to the default color.
        binding.hintView.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.colorHintDefault))
    }

    private fun resetHint() {
        // Switches the hint to the alert color; called when the member is already in a group.
        binding.hintView.setTextColor(ContextCompat.getColor(requireContext(), ColorRes2.colorHintAlert))
    }

    private fun showSubmitError(error: ErrorData, name: String, phone: String) {
        // For these codes the server message is shown as is
        val isAmendableError = error is ErrorData.CodeError && error.details.errorCode in setOf(
            40007,
            40008,
        )
        // Any other error, including ones that are not CodeError, gets the generic alert with a
        // retry action.
        if (isAmendableError) {
            showAlert {
                setTitle(getString(ResourceIdsGroupV.memberErrorTitle))
                // The cast holds because isAmendableError is true only for a CodeError.
                setMessage((error as ErrorData.CodeError).details.errorMessage)
                action(getString(ResourceIdsGroupV.dismissText)) { dismiss() }
            }
        } else {
            showAlert {
                setTitle(getString(ResourceIdsGroupV.genericErrorTitle))
                setMessage(getString(ResourceIdsGroupV.genericErrorMessage))
                action(getString(ResourceIdsGroupV.retryText)) {
                    dismiss()
                    // The retry reuses the name and phone captured at the first submit, not the
                    // fields' current text.
                    submit(name, phone)
                }
            }
        }
    }

    private fun submit(name: String, phone: String) {
        // Each callback clears or sets the loading state first, so inputs are re-enabled on every
        // outcome.
        groupCreateViewModel.addMember(name, phone).collectResult(
            onLoading = {
                setLoading(true)
            },
            onError = { error ->
                setLoading(false)
                showError(error)
            },
            onSuccess = { data ->
                setLoading(false)
                when (data) {
                    is GroupCreateViewModel.GroupState.AlreadyInGroup -> {
                        // The user stays on this screen with the fields intact and the hint in
                        // alert color.
                        familyService.clear()
                        resetHint()
                    }

                    is GroupCreateViewModel.GroupState.Failed -> {
                        // Passing name and phone lets the generic alert's retry resend the same
                        // values.
                        showSubmitError(data.data, name, phone)
                    }

                    is GroupCreateViewModel.GroupState.Joined -> {
                        // The token, role and memberId from the join result go to the code entry
                        // screen together with the entered phone and name.
                        findNavController().navigateSafely(
                            FeaturephoneDirections.actionFeaturephoneEnterCode(
                                phone,
                                name,
                                data.token,
                                data.role,
                                data.memberId,
                            ),
                        )
                    }
                }
            },
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or another request code is ignored.
        if (requestCode == REQUEST_CODE_PICK_CONTACT && resultCode == Activity.RESULT_OK) {
            data?.data?.let {
                // The callback receives phone first, then name, and fills both fields; the phone
                // text also passes through the mask listener.
                readContact(it) { phone, name ->
                    binding.phoneInput.setText(phone)
                    binding.subtitleView.setText(name)
                }
            }
        }
    }

    private fun readContact(uri: Uri, onContact: (String, String) -> Unit) {
        val context = context ?: return
        val contentResolver = context.contentResolver ?: return
        try {
            contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val name = cursor.getString(cursor.getColumnIndex(ContactsContract.Data.DISPLAY_NAME))
                        val phone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                        // Only the first row is read, and null column values become empty strings.
                        onContact(phone ?: "", name ?: "")
                    }
                }
        } catch (e: Exception) {
            // Any failure while querying or reading the cursor shows a toast and is logged instead
            // of crashing.
            Toast.makeText(requireContext(), getString(ResourceIdsGroupV.contactReadError), Toast.LENGTH_LONG).show()
            Timber.e(e)
        }
    }

    companion object {
        /**
         * Matched in onActivityResult to recognise the contact picker result.
         */
        private const val REQUEST_CODE_PICK_CONTACT = 573
        private const val PRIVACY = "https://cdn.example/documents/privacy-policy.html"
    }
}
