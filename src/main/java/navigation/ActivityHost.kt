package navigation

import androidx.annotation.DrawableRes

/**
 * The activity that hosts the navigation graph, as its screens see it: it checks where the user
 * should start and shows the top alert banner over every screen.
 */
interface ActivityHost {

    /** Sends the user to the registration flow's start when the current graph is not it. */
    fun launchNavigationCheck()

    /**
     * Shows the top banner with an optional image, a title and a description. It hides by itself
     * after a few seconds; when [closableAlert] it also has a close button.
     */
    fun showAlert(@DrawableRes imageResId: Int?, title: String, description: String, closableAlert: Boolean)
}
