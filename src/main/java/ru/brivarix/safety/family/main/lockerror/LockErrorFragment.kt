/*
 * Shows an error screen whose title, message and image come from navigation arguments, with its
 * action button hidden. It starts a logout as soon as the view is created, and a back press closes
 * the hosting activity.
 */
package ru.brivarix.safety.family.main.lockerror

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import app.ui.binding.ContainerBinding
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import logout.LogoutUseCase
import navigation.LockErrorFragmentArgs
import org.koin.android.ext.android.inject
import ru.brivarix.safety.core.fragment.BaseFragment

class LockErrorFragment : BaseFragment() {

    private val navArgs: LockErrorFragmentArgs by navArgs()
    private val logoutUseCase: LogoutUseCase by inject()
    /**
     * Read lazily, so the navigation arguments are resolved on first access rather than when the
     * fragment is constructed.
     */
    override val screenName by lazy { navArgs.screenName }
    /**
     * Assigned only in onCreateView, so reading it before then throws.
     */
    private lateinit var binding: ContainerBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ContainerBinding.inflate(inflater, container, false)
        with(binding.included) {
            title.text = navArgs.title
            subtitle.text = navArgs.message
            actionButton.isVisible = false
            image.setImageResource(navArgs.drawable)
        }
        // Runs in the view's lifecycle scope, so the logout is cancelled if the view is destroyed
        // before execute finishes.
        viewLifecycleOwner.lifecycleScope.launch { logoutUseCase.execute() }
        // Back press closes the whole activity
        onBackPress {
            activity?.finish()
        }
        return binding.root
    }

}
