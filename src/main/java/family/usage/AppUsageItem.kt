/*
 * Renders one family member's row in a list of app-usage sharing controls. From the platform, the
 * sharing flag and AppUsageStatus it picks one look: an unsupported-platform note, a confirm
 * prompt, an empty row, or a switch. Taps on the row or the arrow call onClick. Tapping the switch
 * calls onToggleEnable and at once shows the pending "sharing" look, without waiting for a new
 * status.
 */
package family.usage

import android.content.Context
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import app.extensions.resolveColor
import app.navigation3.R
import app.ui.adapter.BindingItem
import app.ui.binding.SwitchRowBinding
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import ru.brivarix.safety.family.network.dto.appusageinfo.AppUsageStatus
import ru.brivarix.safety.family.user.UserAvatar
import com.bumptech.glide.request.RequestOptions

class AppUsageItem(
    private val context: Context,
    private val icon: UserAvatar,
    private val name: String,
    private val platform: String,
    private val appUsageSharingStatus: AppUsageStatus,
    private val sharingEnabled: Boolean,
    private val onClick: () -> Unit,
    private val onToggleEnable: () -> Unit
) : BindingItem<SwitchRowBinding>() {

    companion object {
        /**
         * Compared exactly and case-sensitively with platform, so any other string, including an
         * empty one, is treated as unsupported.
         */
        private const val PLATFORM_ANDROID = "Android"
    }

    override fun bindItem(viewBinding: SwitchRowBinding, position: Int) {
        Glide.with(context)
            .loadAvatar(
                name = name,
                avatar = icon
            )
            .apply(RequestOptions.circleCropTransform())
            .into(viewBinding.iconImage)

        viewBinding.subtitleText.text = name
        // Reset because the Send branch and the tap handlers dim the switch to 0.5, and a reused
        // row view would otherwise keep that.
        viewBinding.switchControl.alpha = 1f
        // Hidden by default, since only showConfirmButtons shows the arrow again.
        viewBinding.arrowImage.isGone = true
        if (platform != PLATFORM_ANDROID) {
            // Sharing can only be toggled for Android devices
            viewBinding.switchControl.isGone = true
            // The early return below means the status and the sharing flag are ignored for
            // non-Android rows.
            viewBinding.contentLayout.isClickable = false
            viewBinding.titleText.isInvisible = false
            viewBinding.titleText.text = context.getString(R.string.ios_not_support)
            viewBinding.titleText.setTextColor(context.resolveColor(R.color.unsupported_text))
            viewBinding.subtitleText.setTextColor(context.resolveColor(R.color.unsupported_text))
            return
        }
        // Confirm wins even when sharing is off: sharingEnabled=false with Confirm shows the
        // prompt, while false with Send ends in showDisabled.
        if (!sharingEnabled && appUsageSharingStatus == AppUsageStatus.Confirm) {
            viewBinding.showConfirmButtons()
            return
        }
        if (!sharingEnabled) {
            viewBinding.showDisabled()
            return
        }
        // Reached only for Android rows with sharing enabled. Send shows the switch on but dimmed
        // and locked as pending; NotSend and Decline leave it off and tappable.
        when (appUsageSharingStatus) {
            AppUsageStatus.Send -> {
                viewBinding.contentLayout.apply {
                    isClickable = false
                    setOnClickListener(null)
                }
                viewBinding.titleText.apply {
                    isInvisible = false
                    text = context.getString(R.string.sharing)
                    setTextColor(context.resolveColor(R.color.pending_text))
                }
                viewBinding.switchControl.apply {
                    isGone = false
                    isClickable = false
                    isChecked = true
                    alpha = 0.5f
                }
            }

            AppUsageStatus.NotSend -> {
                viewBinding.contentLayout.apply {
                    isClickable = false
                    setOnClickListener(null)
                }
                viewBinding.titleText.apply {
                    isGone = true
                }
                viewBinding.switchControl.apply {
                    isGone = false
                    isClickable = true
                    isChecked = false
                    setOnClickListener {
                        onEnableTapped(this, viewBinding)
                    }
                }
            }

            AppUsageStatus.Confirm -> {
                viewBinding.showConfirmButtons()
            }

            AppUsageStatus.Decline -> {
                viewBinding.contentLayout.apply {
                    isClickable = false
                    setOnClickListener(null)
                }
                viewBinding.titleText.apply {
                    isInvisible = false
                    text = context.getString(R.string.disabled)
                    setTextColor(context.resolveColor(R.color.declined_text))
                }
                viewBinding.switchControl.apply {
                    isGone = false
                    isClickable = true
                    isChecked = false
                    setOnClickListener {
                        onDeclineTapped(this, viewBinding)
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.switch_row

    override fun createBinding(view: View): SwitchRowBinding = SwitchRowBinding.bind(view)

    /**
     * Hides every control, leaving only the avatar and the name.
     */
    private fun SwitchRowBinding.showDisabled() {
        contentLayout.isClickable = false
        titleText.isGone = true
        arrowImage.isGone = true
        switchControl.isGone = true
    }

    /**
     * Both the whole row and the arrow lead to onClick, so either tap opens the confirmation.
     */
    private fun SwitchRowBinding.showConfirmButtons() {
        titleText.apply {
            isInvisible = false
            text = context.getString(R.string.confirm_with_switch)
            setTextColor(context.resolveColor(R.color.confirm_text))
        }
        contentLayout.apply {
            isClickable = true
            setOnClickListener { onPrimaryClick(it) }
        }
        switchControl.isGone = true
        arrowImage.apply {
            isInvisible = false
            setOnClickListener {
                onSecondaryClick(it)
            }
        }
    }

    private fun onPrimaryClick(view: View) {
        onClick()
    }

    private fun onSecondaryClick(view: View) {
        onClick()
    }

    /**
     * Reports the tap first, then shows the Send look (dimmed switch, "sharing" text, locked
     * switch); the next bind with the real status replaces it.
     */
    private fun onEnableTapped(switchView: SwitchCompat, binding: SwitchRowBinding) {
        onToggleEnable()
        binding.apply {
            switchView.alpha = 0.5f
            titleText.apply {
                isInvisible = false
                text = switchView.context.getString(R.string.sharing)
                setTextColor(switchView.context.resolveColor(R.color.pending_text))
            }
            binding.switchControl.apply {
                isClickable = false
            }
        }
    }

    /**
     * Same as onEnableTapped, except that text and color are resolved with the item's context
     * rather than the switch's.
     */
    private fun onDeclineTapped(switchView: SwitchCompat, binding: SwitchRowBinding) {
        onToggleEnable()
        binding.apply {
            switchView.alpha = 0.5f
            titleText.apply {
                isInvisible = false
                text = context.getString(R.string.sharing)
                setTextColor(context.resolveColor(R.color.pending_text))
            }
            binding.switchControl.apply {
                isClickable = false
            }
        }
    }
}
