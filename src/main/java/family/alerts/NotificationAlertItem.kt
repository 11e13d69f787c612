/*
 * Fills a card with an icon, two texts and a button for one alert type, which is fixed at
 * construction. The three handled AlertType values each load their own drawable and strings, and
 * any other value leaves the views as they are. The button forwards taps to onClick whatever the
 * type.
 */
package family.alerts

import android.content.Context
import android.view.View
import app.alerts.AlertType
import app.extensions.ContextUtils
import app.items.BindingItem
import app.navigation3.DrawableRes2
import app.ui.binding.CardButtonBinding

class NotificationAlertItem(
    private val context: Context,
    private val notificationsAlertType: AlertType,
    private val onClick: () -> Unit,
) : BindingItem<CardButtonBinding>() {

    override fun bindItem(binding: CardButtonBinding, position: Int) {

        when (notificationsAlertType) {

            // In all three branches, the string named as the title goes into subtitleText and the
            // description goes into titleText.
            AlertType.PUSH -> {

                binding.icon.setImageDrawable(
                    ContextUtils.loadDrawable(
                        context, DrawableRes2.pushAlertIcon
                    )
                )

                binding.subtitleText.text = context.getString(app.navigation3.ResourceIdsGroupV.pushAlertTitle)
                binding.titleText.text = context.getString(app.navigation3.ResourceIdsGroupV.pushAlertDescription)
            }

            AlertType.CRITICAL_PERMISSION -> {

                binding.icon.setImageDrawable(
                    ContextUtils.loadDrawable(
                        context, DrawableRes2.criticalPermissionAlertIcon
                    )
                )

                binding.subtitleText.text =
                    context.getString(app.navigation3.ResourceIdsGroupV.criticalPermissionAlertTitle)
                binding.titleText.text = context.getString(app.navigation3.ResourceIdsGroupV.criticalPermissionAlertDescription)
            }

            // Only this branch sets the button label; for the other types the button keeps its
            // existing text.
            AlertType.ADD_TO_FAMILY -> {

                binding.icon.setImageDrawable(
                    ContextUtils.loadDrawable(
                        context, DrawableRes2.addToFamilyAlertIcon
                    )
                )

                binding.subtitleText.text = context.getString(app.navigation3.ResourceIdsGroupV.addToFamilyAlertTitle)
                binding.titleText.text = context.getString(app.navigation3.ResourceIdsGroupV.addToFamilyAlertDescription)

                binding.button.text = context.getString(app.navigation3.ResourceIdsGroupV.addToFamilyButton)
            }

            else -> {
            }
        }

        // This is set after the when, so unhandled types also get a working button.
        binding.button.setOnClickListener { onClick() }
    }

    override fun createBinding(view: View) = CardButtonBinding.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutNotificationAlert
}
