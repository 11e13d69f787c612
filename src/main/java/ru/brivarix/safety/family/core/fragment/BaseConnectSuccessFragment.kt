/*
 * Base for the screen shown after a successful family connection. onCreateView inflates the
 * layout, runs the subclass's initViews, sets the subtitle and routes the button to onContinue.
 * bindUser needs the binding to exist already. It shows a phone-based title and placeholder
 * avatar, then looks up the main member and loads that user's avatar into the same ImageView,
 * replacing the placeholder.
 */
package ru.brivarix.safety.family.core.fragment

import family.admin.FamilyViewModel
import android.os.Bundle
import android.util.Size
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.view.isVisible
import app.ui.binding.GuidelineImageBinding
import com.bumptech.glide.Glide
import app.family.UsersInfoViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.R
import ru.brivarix.safety.core.fragment.BaseFragment
import ru.brivarix.safety.family.user.UserAvatar
import com.bumptech.glide.request.RequestOptions
import app.userview.UserData
import app.userview.loadAvatar
import utils.dp

@StabilityInferred(parameters = 0)
abstract class BaseConnectSuccessFragment : BaseFragment() {
    /**
     * Both view models are scoped to this fragment through Koin.
     */
    private val familyViewModel: FamilyViewModel by viewModel()
    private val successViewModel: UsersInfoViewModel by viewModel()

    lateinit var binding: GuidelineImageBinding
        private set

    /**
     * Call only after onCreateView has inflated the binding, for example from initViews. Returns
     * that same binding.
     */
    fun bindUser(phone: String?, mainMemberId: Long?): GuidelineImageBinding {
        // A null or empty phone hides the title and skips the placeholder avatar.
        if (phone.isNullOrEmpty()) {
            binding.titleText.isVisible = false
        } else {
            binding.titleText.text = getString(R.string.description_success_connect, phone)
            // Builds a 96dp circle-cropped placeholder from the phone string with an empty avatar.
            Glide.with(requireContext())
                .loadAvatar(
                    name = phone,
                    avatar = UserAvatar.EMPTY,
                    placeHolderSize = Size(96.dp, 96.dp),
                )
                .apply(RequestOptions.circleCropTransform())
                .into(binding.imageView)
        }

        // The member lookup starts only after loadUsersInfo emits, and the emitted value is not
        // read here.
        successViewModel.loadUsersInfo().observe {
            // With a null mainMemberId no lookup runs, so the phone placeholder stays.
            mainMemberId?.let { id ->
                familyViewModel.loadMembers(id).observeResult { user: UserData ->
                    Glide.with(requireContext())
                        .loadAvatar(
                            name = user.getDisplayedName(),
                            avatar = user.avatar,
                            placeHolderSize = Size(96.dp, 96.dp),
                        )
                        .apply(RequestOptions.circleCropTransform())
                        .into(binding.imageView)
                }
            }
        }

        return binding
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = GuidelineImageBinding.inflate(inflater, container, false)
        initViews()
        binding.subtitleText.text = requireContext().getString(R.string.description_after_success_connect)
        // The click is handed to the subclass's onContinue.
        binding.button.setOnClickListener { onContinue() }
        return binding.root
    }

    protected abstract fun initViews()
    protected abstract fun onContinue()

    override val screenName: String = "new_family_joined_success_screen"
}
