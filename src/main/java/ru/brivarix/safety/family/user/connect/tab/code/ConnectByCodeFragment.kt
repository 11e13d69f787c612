package ru.brivarix.safety.family.user.connect.tab.code

import analytics2.FamilyAnalytics
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.ui.binding.PinEntryBinding
import errors.ErrorState
import extensions.navigateSafely
import extensions.postDelayed
import flows.onEachEvent
import family.invite2.FamilyInviteViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.family.nav.ConnectFamilyDirections
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.brivarix.safety.core.fragment.BaseFragment
import app.navigation3.ColorRes2
import timber.log.Timber
import utils.emptyString
import view.focusAndShowKeyboard

/**
 * Screen for joining a family by typing a six-character code. Its text watcher submits the code to
 * FamilyInviteViewModel, and two flow observers turn the view model's state and events back into
 * view changes, navigation and analytics calls.
 */
class ConnectByCodeFragment : BaseFragment() {

    private lateinit var binding: PinEntryBinding
    /**
     * Captured from pinInput before any state observer runs, so the UnknownError branch can
     * restore the original digit color after IncorrectPinError has recolored it.
     */
    private lateinit var defaultPinColors: ColorStateList

    private val viewModel: FamilyInviteViewModel by viewModel()
    private val familyAnalytics: FamilyAnalytics by inject()

    override val screenName: String = "family_update_join_new_family_screen"

    /**
     * Main-thread handler for the focus requests and the delayed navigation; onDestroyView clears
     * its queue so no posted block runs against a view that is gone.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Only toggles scrollContainer; every call in this fragment passes false.
     */
    private fun setLoadingVisible(visible: Boolean) {
        binding.scrollContainer.isVisible = visible
    }

    /**
     * Started from onCreateView on the view lifecycle scope, so collection ends with each view and
     * restarts when a new view is created.
     */
    private fun observeJoinState() {
        viewModel.eventsFlow
            .onEachEvent {
                when (it) {
                    is FamilyInviteViewModel.InviteEvent.JoinRequested -> {
                        viewModel.joinByCode(it.code)
                    }
                    is FamilyInviteViewModel.InviteEvent.InviteResolved -> {
                        // The success destination gets the inviter name, the inviter user id, the
                        // group id converted to a string, and the literal "code" as the join
                        // method; the success event is logged after navigation is requested.
                        findNavController()
                            .navigateSafely(
                                directions = ConnectFamilyDirections.actionConnectFamilySuccessful(
                                    it.inviteResult.group.inviterName,
                                    it.inviteResult.group.inviterUserId,
                                    it.inviteResult.group.groupId.toString(),
                                    "code"
                                )
                            )
                        familyAnalytics.trackJoinCodeSuccess(screenName)
                    }
                    is FamilyInviteViewModel.InviteEvent.Dismissed -> {
                        familyAnalytics.trackWhereToFindCode()
                        hideKeyboard(binding.root.windowToken)
                        // The keyboard is hidden before the 500 ms delay, so it can close before
                        // the code-info screen opens; if the view is destroyed first,
                        // onDestroyView drops this pending navigation.
                        handler.postDelayed(500L) {
                            findNavController()
                                .navigateSafely(directions = ConnectFamilyDirections.actionCodeInfo())
                        }
                    }
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun observeCodeState() {
        // Only the three error states below change the views; any other state is ignored.
        viewModel.uiStateFlow
            .onEach {
                when (it) {
                    is ErrorState.UnknownError -> {
                        setLoadingVisible(false)
                        // Posted rather than called directly, so focus and keyboard are requested
                        // after the current main-thread message finishes.
                        handler.post {
                            binding.pinInput.focusAndShowKeyboard()
                        }
                        binding.errorText.isVisible = false
                        binding.logoImage.isVisible = true
                        binding.headerBinding.root.isVisible = false
                        binding.pinInput.setTextColor(defaultPinColors)
                    }
                    is ErrorState.GeneralError -> {
                        // A general error swaps the logo for the header card, filled with the
                        // error's title and message.
                        hideKeyboard(binding.root.windowToken)
                        setLoadingVisible(false)
                        val error = it.errorData.presentation
                        binding.logoImage.isVisible = false
                        binding.headerBinding.run {
                            root.isVisible = true
                            title.text = error.title
                            subtitle.text = error.message
                            actionButton.run {
                                setOnClickListener {
                                    // Clearing the text also fires afterTextChanged with length 0,
                                    // which submits nothing and calls resetState once more before
                                    // the explicit call below.
                                    binding.pinInput.setText(String.emptyString())
                                    viewModel.resetState()
                                }
                            }
                        }
                    }
                    is ErrorState.IncorrectPinError -> {
                        setLoadingVisible(false)
                        // A wrong code keeps the digits but colors them with colorExtraD and shows
                        // the server's message; the next UnknownError restores defaultPinColors
                        // and hides the message.
                        binding.pinInput.setTextColor(
                            ContextCompat.getColor(
                                requireContext(),
                                ColorRes2.colorExtraD
                            )
                        )
                        binding.errorText.isVisible = true
                        binding.errorText.text =
                            it.errorData.error.errorMessage
                        handler.post {
                            binding.pinInput.focusAndShowKeyboard()
                        }
                        familyAnalytics.trackJoinCodeValidationFailed()
                    }
                    else -> {}
                }
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Yields a value only for a present, positive newAdminId; a missing key, 0 or -1 all give
        // null.
        val id = requireArguments().let {
            if (it.containsKey("newAdminId") && it.getLong("newAdminId") > 0)
                it.getLong("newAdminId") else null
        }
        viewModel.setInviteId(id)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = PinEntryBinding.inflate(
        inflater, container, false
    ).run {
        binding = this
        // Binding is assigned before the observers start at the end of this block, because their
        // handlers dereference it.
        defaultPinColors = binding.pinInput.textColors
        binding.pinInput.setMaxLength(PAD_SIZE)
        binding.subtitleText.setOnClickListener { viewModel.dismiss() }
        // Each new view starts from a reset state.
        viewModel.resetState()
        binding.pinInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Logged when the field holds exactly one character, for example after the first
                // digit is typed.
                if (s.toString().length == 1) {
                    familyAnalytics.trackCodeEnterFieldFocus()
                }
                if (s.toString().length >= PAD_SIZE) {
                    Timber.d("Pin entered")
                    // Submits only the last PAD_SIZE characters: "123456" is sent as is, and
                    // "1234567" would be sent as "234567".
                    viewModel.joinByCodeAsync(s.toString().takeLast(PAD_SIZE))
                }
                // Runs after every edit, including the one that just submitted a code.
                viewModel.resetState()
            }
        })
        familyAnalytics.trackJoin()
        observeCodeState()
        observeJoinState()
        binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reopens the keyboard on the code field whenever the screen returns to the foreground.
        handler.post {
            binding.pinInput.focusAndShowKeyboard()
        }
    }

    override fun onStop() {
        super.onStop()
        hideKeyboard(binding.root.windowToken)
    }

    override fun onDestroyView() {
        // The null token removes every pending callback, including the 500 ms navigation and the
        // queued focus requests.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        /**
         * Code length, used both as the field's maximum length and as the submission threshold.
         */
        const val PAD_SIZE = 6
    }
}
