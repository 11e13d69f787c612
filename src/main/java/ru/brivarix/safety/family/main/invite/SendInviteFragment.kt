/*
 * Lets the user type or pick a contact's phone number, then requests an invite text for it and
 * opens a share chooser. The binding created in onCreateView is shared by every listener and by
 * onActivityResult, so none of them may run before onCreateView. Submitting first compares the
 * entered number with the phone emitted by groupLiveData and shows an error on a match. Otherwise
 * loadGroupInvite runs, its text is shared, and once the chooser returns a family status check
 * either shows a message or closes the flow.
 */
package ru.brivarix.safety.family.main.invite

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import extensions.transitionListener
import extensions.getDrawable
import extensions.navigateSafely
import extensions.postDelayed
import helpers.ErrorDisplayType
import resources.R
import app.phone.PhoneInputMask
import app.ui.binding.ScreenLoginBinding
import activityresult.InviteRouter
import phone.PhoneNumber
import viewmodel3.CreateGroupViewModel
import viewmodel3.FamilyCheckViewModel
import view.postDelayedCompat
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.family.core.fragment.NoBottomBarBaseFragment
import navigation.InviteDirections
import timber.log.Timber

@StabilityInferred(parameters = 0)
class SendInviteFragment : NoBottomBarBaseFragment() {

    override val screenName = "send_invite_screen"

    /**
     * Assigned only in onCreateView; the contact-picker result, mask callback and click listeners
     * all read it.
     */
    private lateinit var binding: ScreenLoginBinding

    private val viewModel by viewModel<CreateGroupViewModel>()
    private val router: InviteRouter by inject()
    private val linkViewModel by viewModel<FamilyCheckViewModel>()


    /**
     * Reacts only to request code 24 with RESULT_OK and non-null data, matching the picker
     * launched in setupEndIcon; any other result is ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 24 && resultCode == Activity.RESULT_OK && data != null) {
            // Get the URI and query the content provider for the phone number
            val contactUri: Uri = data.data ?: return
            val projection = arrayOf(
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER
            )

            // Perform the query on the contact to get the NUMBER column
            // We don't need a selection or sort order (there's only one)
            val cursor: Cursor? = requireContext().contentResolver
                .query(contactUri, projection, null, null, null)

            // An empty result makes moveToFirst false, so the field keeps its text; the cursor is
            // closed on both paths below.
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getColumnIndex(
                    ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME
                )
                // Retrieve the phone number from the NUMBER column
                val phoneIndex = cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)

                val number = cursor.getString(phoneIndex)
                // The raw contact number is passed through parsePhone before display, and setting
                // the text fires the mask callback, which re-validates it.
                binding.inputField.setText(PhoneInputMask.parsePhone(number).toString())
            }
            cursor?.close()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ScreenLoginBinding.inflate(inflater, container, false)
        // Reaching sendInviteState makes the transition listener focus the input after 200 ms.
        binding.root.transitionToState(R.id.sendInviteState)
        setupTransitions()
        setupEndIcon()
        setupPhoneInput()
        return binding.root
    }

    private fun setupPhoneInput() {
        // On every edit the previous error is cleared and submit is enabled only when the
        // extracted value is a valid phone; the context check skips updates once the fragment is
        // detached.
        PhoneInputMask.attachPhoneMask(binding.inputField) { _, extractedValue, _ ->
            if (context == null) return@attachPhoneMask
            binding.inputLayout.error = null
            binding.submitButton.isEnabled = PhoneInputMask.isValidPhoneText(extractedValue)
        }
    }

    private fun setupEndIcon() {
        // The end icon opens the system contact picker limited to phone entries, with request code
        // 24.
        binding.inputLayout.endIconDrawable = getDrawable(R.drawable.ic_add_user)
        binding.inputLayout.isEndIconVisible = true
        binding.inputLayout.setEndIconOnClickListener {
            val intent = Intent(Intent.ACTION_PICK)
            intent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
            startActivityForResult(intent, 24)
        }
    }

    private fun setupTransitions() {
        // Tapping the icon only starts the animation; the back navigation happens when the
        // transition to nextState completes.
        binding.iconView.setOnClickListener {
            binding.root.transitionToState(R.id.nextState)
        }
        binding.root.transitionListener {
            onCompleted { _, currentId ->
                if(currentId == R.id.nextState) {
                    findNavController().navigateSafely(InviteDirections.actionBack())
                } else if(currentId == R.id.sendInviteState) {
                    binding.inputField.postDelayedCompat(200) { requestFocus() }
                }

            }
        }
        // Each tap subscribes to groupLiveData; if the entered number equals the emitted phone, an
        // error is shown and no request is sent.
        binding.submitButton.setOnClickListener {
            viewModel.groupLiveData.subscribeResult { phone ->
                if (PhoneNumber(
                        PhoneInputMask.parsePhone(binding.inputField.text.toString())
                    ) == phone
                ) {
                    val text = getString(R.string.invite_phone_error)
                    showPhoneError(text)
                } else {
                    submit()
                }
            }
        }
    }

    private fun submit() {
        binding.root.windowToken?.let { hideKeyboard(it) }
        // rxSingle gets the request and three callbacks: start shows progress and disables submit,
        // error restores both and shows a toast, success restores both and shares the result text.
        rxSingle(viewModel.loadGroupInvite(PhoneInputMask.parsePhone(binding.inputField.text.toString())), {
            binding.progressView.isVisible = true
            binding.submitButton.isEnabled = false
        }, {
            binding.progressView.isVisible = false
            binding.submitButton.isEnabled = true
            it.showError(ErrorDisplayType.Toast)
        }, { result ->
            binding.progressView.isVisible = false
            binding.submitButton.isEnabled = true
            val shareIntent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_TEXT, result)
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
                type = "text/plain"
            }
            // Request code of the share chooser
            router.launch(12331, Intent.createChooser(shareIntent, null)) { _, _ ->
                Handler(Looper.getMainLooper()).postDelayed(200) {
                    // Catches IllegalStateException, such as findNavController throwing when no
                    // NavController is found after the delay, and only logs it.
                    try {
                        linkViewModel.checkFamilyStatus().subscribeResult(
                            onError = {
                                findNavController().navigateSafely(InviteDirections.closeFlow())
                            },
                            onSuccess = { value ->
                                if (value) {
                                    findNavController().showMessage(R.string.invite_sent)
                                } else {
                                    findNavController().navigateSafely(InviteDirections.closeFlow())
                                }
                            })
                    } catch (e: IllegalStateException) {
                        Timber.e(e)
                    }
                }
            }

        })
    }

    /**
     * The error stays on the layout until the next edit, when the mask callback clears it.
     */
    private fun showPhoneError(errorText: String?) {
        binding.inputLayout.error = errorText
    }

    companion object
}
