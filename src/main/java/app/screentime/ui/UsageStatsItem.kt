/*
 * Shows one app's usage as a card row: the app name, its visible time, and an icon. The icon gets
 * a placeholder background and a generated letter image, and then the load callback receives the
 * same ImageView to finish it.
 */
package app.screentime.ui

import android.content.Context
import android.view.View
import android.widget.ImageView
import app.extensions.TimeUtils
import app.extensions.loadDrawable
import app.extensions.resolveColor
import app.navigation3.ColorRes2
import app.navigation3.DrawableRes2
import app.navigation3.ResourceIdsGroupR
import app.navigation3.StringRes2
import app.phone.DateUtils
import app.ui.adapter.BindingItem
import app.ui.binding.CardHeaderBinding
import uikit.setLetterImage
import usage.UsageStats
import utils.DimensionUtils

class UsageStatsItem(
    private val context: Context,
    private val usageStats: UsageStats,
    private val load: (ImageView) -> Unit
) : BindingItem<CardHeaderBinding>() {
    override fun createBinding(view: View): CardHeaderBinding = CardHeaderBinding.bind(view)

    override fun getLayoutRes(): Int = ResourceIdsGroupR.card_header

    override fun bindData(viewBinding: CardHeaderBinding, position: Int) {
        viewBinding.apply {

            secondaryText.text = usageStats.name

            // totalTimeVisible is in seconds, as TimeUtils.toMillis converts it before formatting.
            // A value of 60 or less shows the fixed string resource instead, so 60 shows that
            // string while 61 is formatted.
            primaryText.text = if (usageStats.totalTimeVisible <= 60) {
                context.getString(StringRes2.string_an_hour)
            } else {
                DateUtils.instance.formatHoursMinutes(TimeUtils.toMillis(usageStats.totalTimeVisible))
            }
            imageView.background = context.loadDrawable(DrawableRes2.ic_app_placeholder)

            // The letter image is drawn from the app name at 32 by 32 dp with 15 sp text, in the
            // accent colour on the icon background colour.
            imageView.setLetterImage(usageStats.name, textSize =  DimensionUtils.spToPx(15).toFloat(), width = DimensionUtils.dpToPx(32), height = DimensionUtils.dpToPx(32),
                textColor = context.resolveColor(ColorRes2.colorAccent), backgroundColor = context.resolveColor(ColorRes2.colorIconBackground))

            // Called last, after the background and the letter image are set, so whatever it puts
            // on the view is applied after them.
            load(imageView)
        }
    }
}
