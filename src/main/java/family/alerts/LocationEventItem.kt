/*
 * Binds one location event notification into a detail card: a round image, title and description,
 * time, address and battery percentage. Everything shown comes from the Notification2 given at
 * construction. The load callback is the only outward call, and it is made with the sender's
 * coordinates when an address is present.
 */
package family.alerts

import android.content.Context
import android.view.View
import androidx.core.view.isVisible
import app.extensions.ContextUtils
import app.extensions.DateFormatUtils
import app.items.BindingItem
import app.mapui.ClusterIcons
import app.notification.Notification2
import app.ui.binding.CardDetailBinding3
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class LocationEventItem(
    private val context: Context,
    private val data: Notification2,
    private val load: (Double, Double) -> Unit,
) : BindingItem<CardDetailBinding3>() {

    override fun bindItem(binding: CardDetailBinding3, position: Int): Unit = with(binding) {

        // Both start hidden, and only the image branches below show them.
        logoImage.isVisible = false
        dividerView.isVisible = false

        if (data.imagePushUrl != null) {

            Glide.with(context).load(data.imagePushUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(logoImage)
            logoImage.isVisible = true
        }

        // This runs after the push image branch, so when both exist the avatar request goes into
        // logoImage last and Glide replaces the earlier one. The divider appears only with a
        // profile and only for the "Sos" or "LoudSignal" types.
        data.sourceUserProfile?.let { user ->

            Glide.with(context).loadAvatar(user.name, user.avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(logoImage)
            logoImage.isVisible = true
            dividerView.isVisible = data.type == "Sos" || data.type == "LoudSignal"
        }

        // nameText gets the description in both cases, while numberText shows the title only when
        // it is non-empty.
        if (data.title.isNullOrEmpty()) {

            nameText.text = data.messageDescription
            numberText.isVisible = false
        } else {

            numberText.text = data.title
            nameText.text = data.messageDescription
            numberText.isVisible = true
        }


        dateText.isVisible = false
        data.date?.let { date ->
            dateText.isVisible = true
            dateText.text = DateFormatUtils.formatTime(date)
        }


        amountText.isVisible = data.address != null
        amountText.text = data.address
        // load runs only when there is an address and both coordinates; for example, lat 55.7 with
        // lon null makes no call.
        data.address?.let {

            data.sourceUserLocation?.lat?.let { lat ->
                data.sourceUserLocation?.lon?.let { lon ->
                    load(lat, lon)
                }
            }
        }

        // toInt truncates, so power 47.9 shows as "47%", and the same integer picks the battery
        // icon whose color tints the text.
        data.sourceUserLocation?.power?.let { power ->
            val batteryLevel = ClusterIcons.getBatteryIcon(power.toInt())
            headerText.setTextColor(
                ContextUtils.resolveColor(
                    context, batteryLevel.color
                )
            )
            headerText.text = "${power.toInt()}%"

        }
    }

    override fun createBinding(view: View) = CardDetailBinding3.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutLocationEvent
}
