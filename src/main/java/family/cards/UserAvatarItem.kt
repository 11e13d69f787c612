package family.cards

import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import app.extensions.ContextUtils
import app.items.BindingItem
import app.ui.binding.CardBannerBinding
import app.userview.loadAvatar
import com.bumptech.glide.Glide
import ru.brivarix.safety.family.user.UserAvatar
import u0.g

class UserAvatarItem(
    private val context: Context,
    private val userId: Long,
    private val userName: String,
    private val userAvatar: UserAvatar,
    private val isSos: Boolean,
    private val onClick: (Long) -> Unit,
) : BindingItem<CardBannerBinding>() {

    override fun bindItem(binding: CardBannerBinding, position: Int) {

        binding.textView.text = userName


        Glide.with(context).loadAvatar(userName, userAvatar)
            .a(g.z0())
            .L0(binding.imageView)


        // An SOS card gets its own colours and its click listener is cleared, so tapping it does
        // nothing. Clearing matters because a recycled view may still hold a listener from a
        // non-SOS bind.
        if (isSos) {
            binding.cardView.setCardBackgroundColor(
                ContextUtils.resolveColor(
                    context, app.navigation3.ColorRes2.sosCardBackground
                )
            )

            binding.textView.setTextColor(ContextCompat.getColor(context, app.navigation3.ColorRes2.sosCardText))
            binding.cardView.setOnClickListener(null)
        } else {

            // Both branches set the background, text colour and listener, so a recycled view never
            // keeps the other state's look.
            binding.cardView.setCardBackgroundColor(
                ContextUtils.resolveColor(context, app.navigation3.ColorRes2.cardBackground)
            )

            binding.textView.setTextColor(ContextCompat.getColor(context, app.navigation3.ColorRes2.cardText))
            binding.cardView.setOnClickListener { onClick(userId) }
        }
    }

    override fun createBinding(view: View) = CardBannerBinding.bind(view)

    override fun getLayoutId(): Int = app.navigation3.ResourceIdsGroupR.layoutUserAvatar
}
