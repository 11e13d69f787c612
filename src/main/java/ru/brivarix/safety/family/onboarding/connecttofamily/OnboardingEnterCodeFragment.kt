/*
 * Lets a user join a family group during onboarding by typing a six-character invitation code. A
 * text watcher submits the code once six characters are present, and submitCode passes it to
 * FamilyViewModel.joinFamilyByCode, drawing the loading, error and success states through
 * observeResult. Two known error codes show an inline message and empty the field; any other error
 * swaps the field for a header panel with a retry button. The info tap and the success path both
 * cast parentFragment to OnboardingConnectToFamilyFragment, so the fragment must be hosted there
 * or the cast throws.
 */
package ru.brivarix.safety.family.onboarding.connecttofamily

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import analytics2.FamilyAnalytics
import codeinfo.CodeInfoDirections
import app.ui.binding.PinEntryBinding
import errors.ErrorData
import extensions.isSmallScreen
import extensions.navigateSafely
import app.family.FamilyViewModel
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import strings.empty
import timber.log.Timber

class OnboardingEnterCodeFragment : BaseFragment() {
    private val viewModel: FamilyViewModel by viewModel()

    /**
     * Assigned in onCreateView; reading it before that throws, so every helper here must run after
     * inflation.
     */
    private lateinit var binding: PinEntryBinding

    /**
     * Receives the analytics events for the first typed character, rejected codes and a successful
     * join.
     */
    private val coordinator : FamilyAnalytics by inject()

    override val screenName: String
        get() = "onboarding_ask_code_invitation_screen"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Inflate the layout for this fragment
        binding = PinEntryBinding.inflate(inflater, container, false)
        // Must come after the inflate above because it reads binding.
        hideSecondaryView()
        // The code's help opens from the info icon here.
        binding.subtitleText.isVisible = false
        // Matches the length check and take(6) in afterTextChanged, so a full field triggers
        // exactly one submission.
        binding.pinInput.maxLength = 6
        binding.pinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Fires whenever the field goes from empty to one character, so it reports again
                // after each clear and retype.
                if (s.toString().length == 1) {
                    coordinator.trackAskCodeFieldTap()
                }
                // Clearing the field with setText("") calls this with length 0, so neither branch
                // runs and nothing is resubmitted. With maxLength 6 the text is normally exactly
                // six; take(6) trims anything longer.
                if (s.toString().length >= 6) {
                    Timber.d("Pin entered")
                    submitCode(s.toString().take(6))
                }
            }
        })
        binding.logoImage.setOnClickListener {
            // Assumes the parent is OnboardingConnectToFamilyFragment and throws otherwise. If
            // dialogNavController() is null, the tap does nothing.
            val navController = (parentFragment as OnboardingConnectToFamilyFragment).dialogNavController()
            navController?.navigateSafely(CodeInfoDirections.actionCodeInfo())
        }

        return binding.root
    }

    private fun hideSecondaryView() {
        // On small screens the close icon is removed to save space.
        if (requireContext().isSmallScreen()) {
            binding.closeIcon.visibility = View.GONE
        }
    }

    @Suppress("LongMethod")
    private fun submitCode(code: String) {
        // The keyboard is closed before the request so the loading and error views are not
        // covered.
        hideKeyboard(binding.root.windowToken)
        observeResult(
            viewModel.joinFamilyByCode(code, 0L),
            onLoading = {
                setLoading(true)
            },
            onError = {
                setLoading(false)

                val defaultSet = setOf(
                    DEFAULT_ERROR_CODE_1,
                    DEFAULT_ERROR_CODE_2,
                )
                if (it is ErrorData.CodeError && defaultSet.contains(it.error.errorCode)) {
                    // Errors in defaultSet count as a bad entry: the server's message is shown
                    // inline and the field is emptied so the user can type again.
                    with(binding) {
                        errorText.isVisible = true
                        errorText.text = it.error.errorMessage
                        pinInput.setText(String.empty())
                    }
                    // Posted so the clear runs after this callback and the text watcher have
                    // finished.
                    uiHandler.post { binding.pinInput.clear() }
                    coordinator.trackJoinCodeValidationFailed()
                } else {
                    // Any other error, including one that is not a CodeError, hides the entry
                    // field and shows the presentation's title and message.
                    val errorModel = it.presentation
                    with(binding) {
                        pinInput.isVisible = false
                        errorText.isVisible = false
                        headerBinding.root.isVisible = true
                        headerBinding.title.text = errorModel.title
                        headerBinding.subtitle.text = errorModel.message
                        // Retry only restores the entry field and empties it. textError stays
                        // hidden.
                        headerBinding.actionButton.setOnClickListener {
                            pinInput.setText(String.empty())
                            pinInput.isVisible = true
                            errorText.isVisible = false
                            headerBinding.root.isVisible = false
                        }
                    }
                }
            },
            onSuccess = {
                setLoading(false)
                (parentFragment as OnboardingConnectToFamilyFragment).findNavController().navigateSafely(
                    ConnectToFamilyDirections.actionConnectFamilySuccessful(
                        it.group.inviterName,
                        it.group.inviterUserId,
                        "code",
                    ),
                )
                coordinator.trackJoinCodeSuccess(screenName)
            },
        )
    }

    private fun setLoading(isLoading: Boolean) {
        binding.scrollContainer.isVisible = isLoading
    }

    /**
     * Error codes that keep the user on the entry field instead of the retry panel.
     */
    private companion object {
        const val DEFAULT_ERROR_CODE_1 = 40009
        const val DEFAULT_ERROR_CODE_2 = 40010
    }
}
