package ru.brivarix.safety.core.fragment

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes

/**
 * A family screen whose view is the layout [layoutId]. Once the view exists, [initObservers]
 * starts observing the screen's data.
 */
abstract class BaseFamilyFragment(@LayoutRes private val layoutId: Int) : BaseFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(layoutId, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initObservers()
    }

    /** Starts observing the screen's data; called each time the view is created. */
    open fun initObservers() = Unit

    /**
     * Asks the user to turn on location services: an alert with [title] and [description] whose
     * action opens the system location settings.
     */
    fun requestLocationBridge(title: String, description: String) {
        showAlert {
            setTitle(title)
            setMessage(description)
            action(getString(android.R.string.ok)) {
                dismiss()
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
        }
    }
}
