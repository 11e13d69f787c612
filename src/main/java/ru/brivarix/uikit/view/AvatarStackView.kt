/*
 * Shows a row of overlapping circular avatars aligned to the right edge, rebuilt from scratch by
 * each showAvatars call. Every slot is a 36dp background image with a 30dp avatar centred on it,
 * and all slots are positioned through one ConstraintSet that is applied at the end. When the list
 * is longer than maxDisplayedAvatars, the rightmost slot becomes a "+N" counter and the other
 * slots show the first avatars, each loaded through Glide with a circle crop.
 */
package ru.brivarix.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import avatar.AvatarModel
import com.bumptech.glide.Glide
import ru.brivarix.uikit.R
import com.bumptech.glide.request.RequestOptions
import uikit.letterPlaceholder
import utils.dpToPx
import utils.spToPx
import view.resolveColor

class AvatarStackView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object

    /**
     * Read only inside showAvatars, so a new value takes effect on the next call.
     */
    var maxDisplayedAvatars = 3

    fun showAvatars(context: Context, avatars: List<AvatarModel>) {
        // Old slots are discarded, never reused; an empty list leaves the view with no children.
        removeAllViews()

        val constraintSet = ConstraintSet()
        constraintSet.clone(this)

        var lastView: View? = null
        // One extra slot holds the "+N" counter when not all avatars fit
        val maxStackSize = if (avatars.size > maxDisplayedAvatars) {
            maxDisplayedAvatars + 1
        } else {
            avatars.size
        }
        // With maxDisplayedAvatars 3 and five avatars, four slots are built: slot 0 carries "+2"
        // and slots 1 to 3 show the first three avatars.
        for (i in 0 until maxStackSize) {
            val rootView = ImageView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    dpToPx(36), dpToPx(36)
                )
                setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bg_avatar_stack))
                // Elevation drops by one per slot, so slot 0 is drawn on top and each slot to its
                // left sits under its right neighbour.
                elevation = (100 - i).toFloat()
            }
            addView(rootView)

            // Slot 0 ends 16dp inside the parent end and each later slot ends 16dp left of the
            // previous one, so 36dp slots overlap by 20dp.
            val offset = dpToPx(16)
            if (i == 0) {
                constraintSet.connect(rootView.id, ConstraintSet.END,
                    ConstraintSet.PARENT_ID, ConstraintSet.END, offset)
            } else {
                // lastView is set at the end of each pass, so for i above 0 it holds the previous
                // slot.
                constraintSet.connect(rootView.id, ConstraintSet.END,
                    (lastView?.id ?: -1), ConstraintSet.END, offset)
            }
            constraintSet.connect(rootView.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
            constraintSet.connect(rootView.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.constrainWidth(rootView.id, dpToPx(36))
            constraintSet.constrainHeight(rootView.id, dpToPx(36))

            val avatarView = ImageView(context).apply {
                id = View.generateViewId()
                layoutParams = ConstraintLayout.LayoutParams(
                    dpToPx(30), dpToPx(30)
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                elevation = (100 - i).toFloat()
            }
            addView(avatarView)

            // Pinning all four sides to the 36dp background centres the 30dp avatar and leaves a
            // 3dp ring of background visible around it.
            constraintSet.connect(avatarView.id, ConstraintSet.BOTTOM, rootView.id,
                ConstraintSet.BOTTOM)
            constraintSet.connect(avatarView.id, ConstraintSet.END,
                rootView.id, ConstraintSet.END)
            constraintSet.connect(avatarView.id, ConstraintSet.START,
                rootView.id, ConstraintSet.START)
            constraintSet.connect(avatarView.id, ConstraintSet.TOP,
                rootView.id, ConstraintSet.TOP)

            constraintSet.constrainWidth(avatarView.id, dpToPx(30))
            constraintSet.constrainHeight(avatarView.id, dpToPx(30))

            // True only when the list overflowed; the counter shows how many avatars were left
            // out.
            if (maxStackSize > maxDisplayedAvatars && i == 0) {
                Glide.with(avatarView)
                    .letterPlaceholder(
                        "+${avatars.size - maxDisplayedAvatars}",
                        textSize = 18.spToPx(),
                        rawText = true,
                        textColor = resolveColor(R.color.avatar_counter_text)
                    )
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatarView)
            } else {
                val avatarModel = avatars[if (maxStackSize > maxDisplayedAvatars) i - 1 else i]
                Glide.with(avatarView)
                    .let { avatarModel.asRequestBuilder(it) }
                    .apply(RequestOptions.circleCropTransform())
                    .into(avatarView)
            }

            lastView = rootView
        }

        // Applied once all views are added, since the set only affects children present in the
        // layout.
        constraintSet.applyTo(this)
        invalidate()
    }
}
