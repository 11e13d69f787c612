/*
 * A frame view that inflates the service_wait layout into itself in init, fills the adminName text
 * with a formatted access-request message, and forwards clicks on its two buttons to callbacks the
 * caller passes in.
 */
package ru.brivarix.safety.family.main.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import resources.R

internal class AppUsageRequestView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : FrameLayout(context, attrs, defStyle) {

    init {
        inflate(context, R.layout.service_wait, this)
    }

    fun setAdminName(adminName: String) {
        // The admin name fills the format argument of the string resource, and calling this again
        // replaces the whole text.
        findViewById<TextView>(R.id.adminName).text =
            context.getString(R.string.requesting_access_to_applications, adminName)
    }

    fun setButtonListeners(onPositiveButtonClick: () -> Unit, onNegativeButtonClick: () -> Unit) {
        findViewById<Button>(R.id.openSettingAccess).setOnClickListener { onPositiveButtonClick() }
        findViewById<Button>(R.id.closeService).setOnClickListener { onNegativeButtonClick() }
    }
}
