package family.list

import android.view.View
import app.family2.MainScreenUserInfo
import app.navigation3.R
import app.ui.binding.CardItemBinding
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
) : BindingItem<CardItemBinding>() {

    private fun handleClick(view: View) {
        onClick()
    }

    override fun createBinding(view: View): CardItemBinding = CardItemBinding.bind(view)

    override fun getLayoutRes(): Int = R.layout.card_item

    override fun bindItem(viewBinding: CardItemBinding, position: Int) {
        Timber.d("power = ${info.power}")
        with(viewBinding) {
            // Reset on every bind because only the offline branch dims the avatar, and recycled
            // views keep their old alpha.
            thumbnailImage.alpha = 1F//Для оффлайн
            nameTextView.text = info.name
            val request = Glide.with(thumbnailImage).loadAvatar(
                name = info.name,
                avatar = info.avatar
            )
            request.apply(ImageOptions.avatar()).into(this.thumbnailImage)
            val message = info.message
            contentLayout.setOnClickListener(::handleClick)
            // Branch order matters. SOS wins even when the user is offline, and the user's own
            // card never gets the offline style.
            when {
                info.isSos -> {//SOS
                    nameTextView.setTextColor(nameTextView.resolveColor(R.color.color_on_sos))
                    batteryTextView.setTextColor(batteryTextView.resolveColor(R.color.color_on_accent))
                    batteryTextView.setBackgroundResource(R.drawable.drawable_select_history_accent_view)
                    bottomDivider.setBackgroundResource(R.drawable.drawable_select_sos_view)
                    // A power of zero or below hides the battery badge instead of showing "0%".
                    if (info.power <= 0) {
                        batteryTextView.visibility = View.GONE
                    } else {
                        batteryTextView.visibility = View.VISIBLE
                        batteryTextView.text = "${info.power}%"
                    }

                    topDivider.setBackgroundResource(R.drawable.drawable_select_page_accent_view)
                    // SOS skips bindMessage, so the top divider stays accented whatever the
                    // message type. With no message, the text colour is left as it was.
                    if (message != null) {
                        messageTextView.setTextColor(messageTextView.resolveColor(R.color.color_on_sos))
                        messageTextView.text = message.displayText
                    } else {
                        messageTextView.text = String.emptyString()
                    }
                }

                info.isOffline && !info.isMe -> {//Оффлайн
                    nameTextView.setTextColor(nameTextView.resolveColor(R.color.color_on_accent))
                    batteryTextView.setTextColor(batteryTextView.resolveColor(R.color.color_on_offline))
                    batteryTextView.setBackgroundResource(R.drawable.drawable_select_history_disabled_view)
                    bottomDivider.setBackgroundResource(R.drawable.drawable_select_card_view)

                    bindMessage(viewBinding, message)
                    // Offline cards hide the battery whatever the power value.
                    batteryTextView.visibility = View.GONE
                    thumbnailImage.alpha = 0.4F//Для оффлайн
                }

                else -> {
                    nameTextView.setTextColor(nameTextView.resolveColor(R.color.color_on_accent))
                    batteryTextView.setTextColor(batteryTextView.resolveColor(R.color.color_on_sos))
                    bottomDivider.setBackgroundResource(R.drawable.drawable_select_card_view)
                    if (info.power <= 0) {
                        batteryTextView.visibility = View.GONE
                    } else {
                        val level =
                            ClusterIcons.getLevel(info.power)
                        batteryTextView.visibility = View.VISIBLE
                        batteryTextView.text = "${info.power}%"
                        batteryTextView.setBackgroundResource(
                            level.background
                        )
                    }
                    bindMessage(viewBinding, message)
                }
            }
        }
    }

    /**
     * With no message, the text is cleared and the plain divider is used, but the text colour is
     * left as set before. With a message, its type sets the colour and divider.
     */
    private fun bindMessage(viewBinding: CardItemBinding, message: MarkerMessage?) {
        with(viewBinding) {
            if (message == null) {
                topDivider.setBackgroundResource(R.drawable.drawable_select_page_view)
                messageTextView.text = String.emptyString()
            } else {
                when (message.type) {
                    MessageType.NORMAL -> {
                        messageTextView.setTextColor(messageTextView.resolveColor(R.color.color_on_secondary))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_page_view)
                    }

                    MessageType.WARNING -> {
                        messageTextView.setTextColor(messageTextView.resolveColor(R.color.color_on_secondary))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_page_accent_view)
                    }

                    MessageType.INVISIBLE -> {
                        messageTextView.setTextColor(messageTextView.resolveColor(R.color.color_on_disabled))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_page_view)
                    }

                    MessageType.IMPRECISE_GEO -> {
                        messageTextView.setTextColor(messageTextView.resolveColor(R.color.color_on_disabled))
                        topDivider.setBackgroundResource(R.drawable.drawable_select_error_view)
                    }
                }
                messageTextView.text = message.displayText
            }
        }
    }
}
