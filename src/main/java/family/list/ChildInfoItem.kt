/*
 * Binds one family member's card in a list: name, avatar, battery percentage, a status line, and
 * colours and dividers chosen by state. bindItem picks one of three looks in priority order: SOS
 * first, then offline, then normal. The offline and normal looks pass the status line to
 * bindMessage, which styles it by message type. A tap on the content area runs the onClick passed
 * in.
 */
package family.list

import android.view.View
import app.family2.MainScreenUserInfo
import app.navigation3.R
import app.ui.binding.CardItemBinding2
import app.mapui.ClusterIcons
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import adapter.BindingItem
import image.ImageOptions
import map.marker.MessageType
import ru.brivarix.safety.family.main.utils.MarkerMessage
import timber.log.Timber
import utils.emptyString
import view.resolveColor

class ChildInfoItem(
    private val info: MainScreenUserInfo,
    private val onClick: () -> Unit
) : BindingItem<CardItemBinding2>() {

    private fun handleClick(view: View) {
        onClick()
    }

    override fun createBinding(view: View): CardItemBinding2 = CardItemBinding2.bind(view)

    override fun getLayoutRes(): Int = R.layout.child_info_item

    override fun bindItem(viewBinding: CardItemBinding2, position: Int) {
        // Logs the battery value on every bind.
        Timber.d("power = ${info.power}")
        with(viewBinding) {
            // Alpha is reset to opaque before the branches because only the offline branch lowers
            // it to 0.4. Without the reset, a view last bound as offline would stay faded.
            thumbnailImage.alpha = 1F//Для оффлайн
            titleText.text = info.name
            // loadAvatar gets both the name and the avatar. The avatar image options are then
            // applied before loading into the thumbnail.
            val request = Glide.with(thumbnailImage).loadAvatar(
                name = info.name,
                avatar = info.avatar
            )
            request.apply(ImageOptions.avatar()).into(this.thumbnailImage)
            val message = info.message
            contentLayout.setOnClickListener(::handleClick)
            // Branch order sets priority. A member who is in SOS and also offline gets the SOS
            // look. The offline look applies only when isMe is false, so the user's own card is
            // never faded.
            when {
                info.isSos -> {//SOS
                    titleText.setTextColor(titleText.resolveColor(R.color.color_on_sos))
                    subtitleText.setTextColor(subtitleText.resolveColor(R.color.color_on_accent))
                    subtitleText.setBackgroundResource(R.drawable.drawable_select_history_accent_view)
                    bottomDivider.setBackgroundResource(R.drawable.drawable_select_sos_view)
                    // A power of zero or below hides the battery badge. A power of 57 shows it as
                    // "57%".
                    if (info.power <= 0) {
                        subtitleText.visibility = View.GONE
                    } else {
                        subtitleText.visibility = View.VISIBLE
                        subtitleText.text = "${info.power}%"
                    }

                    topDivider.setBackgroundResource(R.drawable.drawable_select_page_accent_view)
                    // The SOS branch sets the status text itself instead of calling bindMessage,
                    // so the message type is ignored and the text uses the SOS colour.
                    if (message != null) {
                        priceText.setTextColor(priceText.resolveColor(R.color.color_on_sos))
                        priceText.text = message.displayText
                    } else {
                        priceText.text = String.emptyString()
                    }
                }

                info.isOffline && !info.isMe -> {//Оффлайн
                    titleText.setTextColor(titleText.resolveColor(R.color.color_on_accent))
                    subtitleText.setTextColor(subtitleText.resolveColor(R.color.color_on_offline))
                    subtitleText.setBackgroundResource(R.drawable.drawable_select_history_disabled_view)
                    bottomDivider.setBackgroundResource(R.drawable.drawable_select_card_view)

                    // Offline cards still show the status message styled by type, but the battery
                    // badge is hidden whatever the power.
                    bindMessage(viewBinding, message)
                    subtitleText.visibility = View.GONE
                    thumbnailImage.alpha = 0.4F//Для оффлайн
                }

                else -> {
                    titleText.setTextColor(titleText.resolveColor(R.color.color_on_accent))
                    subtitleText.setTextColor(subtitleText.resolveColor(R.color.color_on_sos))
                    bottomDivider.setBackgroundResource(R.drawable.drawable_select_card_view)
                    // This uses the same zero-or-below rule as the SOS branch. Here, though, the
                    // badge background depends on the charge level.
                    if (info.power <= 0) {
                        subtitleText.visibility = View.GONE
                    } else {
                        // The badge background comes from the level for the power value. For
                        // example, 57 uses ClusterIcons.getLevel(57).background.
                        val level =
                            ClusterIcons.getLevel(info.power)
                        subtitleText.visibility = View.VISIBLE
                        subtitleText.text = "${info.power}%"
                        subtitleText.setBackgroundResource(
                            level.background
                        )
                    }
                    bindMessage(viewBinding, message)
                }
            }
        }
    }

    /**
     * Styles the status line and the top divider from the message. A null message gets the plain
     * divider and empty text. Otherwise the message type picks the colour and divider, and the
     * text is then set from displayText.
     */
    private fun bindMessage(viewBinding: CardItemBinding2, message: MarkerMessage?) {
        with(viewBinding) {
            if (message == null) {
                topDivider.setBackgroundResource(R.drawable.drawable_select_page_view)
                priceText.text = String.emptyString()
            } else {
                // NORMAL and WARNING share the secondary colour and differ only in the divider.
                // INVISIBLE and IMPRECISE_GEO use the disabled colour, and only IMPRECISE_GEO gets
                // the error divider.
                when (message.type) {
                    MessageType.NORMAL -> {
                        priceText.setTextColor(priceText.resolveColor(R.color.color_on_secondary))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_page_view)
                    }

                    MessageType.WARNING -> {
                        priceText.setTextColor(priceText.resolveColor(R.color.color_on_secondary))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_page_accent_view)
                    }

                    MessageType.INVISIBLE -> {
                        priceText.setTextColor(priceText.resolveColor(R.color.color_on_disabled))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_page_view)
                    }

                    MessageType.IMPRECISE_GEO -> {
                        priceText.setTextColor(priceText.resolveColor(R.color.color_on_disabled))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_error_view)
                    }
                }
                // The text is set after the type-based styling, so all four types show
                // displayText.
                priceText.text = message.displayText
            }
        }
    }
}
