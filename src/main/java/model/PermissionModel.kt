package model

import utils.emptyString

/**
 * One row of the permission settings list: a permission (or system setting) with its title and
 * subtitle. The state is read anew on every bind through [isGranted] and [getDescription], so a
 * rebuilt row reflects changes made in the system settings; a tap on the row runs [onToggle].
 *
 * @param isGranted whether the permission is granted now
 * @param onClickAction what a tap on the row starts (a request, a settings screen, a prompt)
 * @param getDescription the current status text (for location "done" or "allow always"); empty
 * when there is none
 */
class PermissionModel(
    private val title: String,
    private val subtitle: String,
    isGranted: () -> Boolean,
    onClickAction: () -> Unit,
    getDescription: () -> String = { String.emptyString() },
) {
    private val grantedCheck = isGranted
    private val clickAction = onClickAction
    private val descriptionText = getDescription

    fun getTitle(): String = title

    /** The subtitle that explains what the permission is for. */
    fun getStatusText(): String = subtitle

    fun getDescription(): String = descriptionText()

    fun isGranted(): Boolean = grantedCheck()

    fun onToggle() = clickAction()
}
