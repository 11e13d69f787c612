/*
 * Builds a confirmation screen on a progress-frame layout whose content depends on whether a new
 * admin id arrived in the navigation arguments. onCreateView sets texts, click handlers and
 * initial visibility. When an id is present, it collects the phone-verification flag and that
 * user's profile to fill the admin block. The confirm button hands the id to
 * FamilyRefreshViewModel.refreshFamily and routes the outcome through handleResult: loading
 * disables the button, success navigates with actionExit, and errors appear as a toast. The close
 * and back controls both just pop the back stack.
 */
package ru.brivarix.safety.family.settings.delete.family

import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import analytics.AnalyticsTracker
import com.bumptech.glide.Glide
import app.ui.binding.ProgressFrameBinding
import app.family.FamilyRefreshViewModel
import helpers.ErrorDisplayType
import com.bumptech.glide.request.RequestOptions
import app.navigation2.ConfirmAdminDialogArgs
import app.navigation2.ScreenNavActions
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R
import ru.brivarix.safety.core.fragment.BaseFragment
import app.userview.loadAvatar
import family.users.FamilyUsersViewModel
import utils.DimensionUtils
import view.applyInsetsListener
import view.setPaddings

class ConfirmDialogFragment : BaseFragment() {
    /**
     * This name is also sent to analytics when the confirm button is pressed, not only used as the
     * screen's identity.
     */
    override val screenName: String = "leave_family_popup"
    private lateinit var binding: ProgressFrameBinding

    /**
     * newAdmin may be null, and that decides which branch of onCreateView runs and whether any
     * user data is loaded at all.
     */
    private val navArgs by navArgs<ConfirmAdminDialogArgs>()
    private val familyViewModel by viewModel<FamilyRefreshViewModel>()

    private val userViewModel by viewModel<FamilyUsersViewModel>()

    private val analytics by inject<AnalyticsTracker>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ProgressFrameBinding.inflate(inflater, container, false)
        // Keep the content above the system bars
        binding.root.applyInsetsListener { view, insets, _ ->
            view.setPaddings(bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            insets
        }
        binding.textView6.text = getString(R.string.family_content_delete_admin_choose_new)
        binding.button.text = getString(R.string.family_content_delete_admin_leave)
        binding.imageButton2.setOnClickListener { onCloseClick(it) }
        binding.textView4.setOnClickListener { onBackClick(it) }
        binding.button.setOnClickListener { onDeleteClick(binding, it) }
        // Hides the admin block up front so the null-id branch needs no extra step; the other
        // branch turns it back on after setting its texts.
        updateAdminViews(adminInfoVisible = false)
        binding.group.isVisible = false
        with(binding) {
            if (navArgs.newAdmin == null) {
                imageView3.setImageResource(R.drawable.family_content_delete_upper)
                textView3.isVisible = false
            } else {
                // This only ever makes textView5 visible; a false emission leaves its current
                // visibility as it was.
                collectFlow(userViewModel.phoneVerified) {
                    if (it) {
                        textView5.isVisible = true
                    }
                }

                imageView3.setImageResource(R.drawable.family_content_delete_upper)
                textView3.text = getString(R.string.family_content_delete_admin_new_desc)

                updateAdminViews(adminInfoVisible = true)

                loadUserInfo()
            }
        }
        return binding.root
    }

    private fun onCloseClick(it: View?) {
        findNavController().popBackStack()
    }

    private fun onBackClick(it: View?) {
        findNavController().popBackStack()
    }

    private fun onDeleteClick(binding: ProgressFrameBinding, view: View) {
        analytics.trackScreen(screenName)
        // Disabling the button once loading starts keeps repeated taps from launching overlapping
        // refresh calls with the same id.
        handleResult(
            source = familyViewModel.refreshFamily(myId = navArgs.newAdmin),
            onLoading = { binding.button.isEnabled = false },
            onSuccess = {
                findNavController().navigate(ScreenNavActions.actionExit())
            },
            onError = {
                showMessage(it, ErrorDisplayType.Toast)
            }
        )
    }

    private fun loadUserInfo() {
        navArgs.newAdmin?.let {
            // Each emission for this id rewrites the name and reloads the avatar, so later changes
            // to the user appear while the screen stays open.
            collectFlow(userViewModel.getUserById(it)) {
                binding.subtitleText.text = it.name

                // The placeholder is 40 by 40 dp converted to pixels with 18 sp initials text, and
                // the loaded image is cropped to a circle.
                Glide.with(requireContext())
                    .loadAvatar(
                        name = it.name,
                        avatar = it.avatar,
                        placeHolderSize = Size(DimensionUtils.dpToPx(40), DimensionUtils.dpToPx(40)),
                        textSize = DimensionUtils.spToPx(18)
                    )
                    .apply(RequestOptions.circleCropTransform())
                    .into(binding.imageView2)
            }
        }
    }

    private fun updateAdminViews(
        adminInfoVisible: Boolean,
        canRemoveAdmin: Boolean = false
    ) {
        binding.group2.isVisible = adminInfoVisible
        // Every call in this screen uses the default, so imageButton stays hidden.
        binding.imageButton.isVisible = canRemoveAdmin
    }
}
