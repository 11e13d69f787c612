/*
 * Builds a map marker bitmap for one user and hands it to the marker, as a Glide CustomTarget
 * whose load callbacks each draw a picture. The avatar comes from the loaded drawable, or from a
 * letter drawable while loading (when showIcon is set) or after a failed load. drawMarkerIcon
 * stacks three layers into one bitmap: an optional message pill at the top, the marker circle with
 * the avatar inside it, and a name/count pill below. It then passes that bitmap to
 * MapMarker.setImage together with getAnchor(). getAnchor rebuilds the same views to get the same
 * sizes, so both methods must keep their layout math in step.
 */
package map.marker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.toBitmap
import app.extensions.ContextUtils
import app.map.MapMarker
import app.mapui.ClusterIcons
import designsystem.R
import ru.brivarix.safety.family.main.utils.MarkerMessage
import timber.log.Timber
import uikit.createLetterDrawable
import utils.DimensionUtils
import utils.spaceString
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

/**
 * The size given to CustomTarget is the size Glide loads at; onResourceReady rescales whatever
 * arrives to 48 dp before drawing.
 */
class MarkerIconTarget(
    private val context: Context,
    private val showIcon: Boolean,
    private val marker: MapMarker,
    private val name: String,
    private val clusterCount: Int,
    private val highlighted: Boolean,
    hideIcon: Boolean,
    private val compact: Boolean,
    private val message: MarkerMessage? = null
) :
    CustomTarget<Drawable>(
        DimensionUtils.dpToPx(58),
        DimensionUtils.dpToPx(68)
    ) {

    /**
     * An SOS message or hideIcon always wins; otherwise highlighted beats compact. For example,
     * highlighted = true with compact = true still picks the highlighted circle, not the small
     * one.
     */
    private val iconRes: Int = if (message?.isSos == true || hideIcon) {
        R.drawable.ic_marker_sos
    } else {
        when {
            highlighted -> R.drawable.ic_marker_circle_highlighted
            compact -> R.drawable.ic_marker_circle_small
            else -> R.drawable.ic_marker_circle
        }
    }

    /**
     * Returns a measured, laid-out pill so that drawMarkerIcon and getAnchor can read
     * measuredWidth/measuredHeight and renderView can draw it without a parent.
     */
    private fun createMessageView(message: MarkerMessage): TextView {
        return TextView(context).apply {
            // Only IMPRECISE_GEO messages get the warning text style; every other type uses the
            // default caption style.
            when (message.type) {
                MessageType.IMPRECISE_GEO -> {
                    setTextAppearance(R.style.TextAppearance_Caption1_WarningVariant)
                }
                else -> {
                    setTextAppearance(R.style.TextAppearance_Caption1_Default)
                }
            }
            typeface = ResourcesCompat.getFont(context, R.font.espere_sans_regular)
            // The leading space separates the text from the icon attached at the start by
            // setCompoundDrawablesWithIntrinsicBounds below.
            text = " ${message.message}"
            setPadding(
                DimensionUtils.dpToPx(6),
                DimensionUtils.dpToPx(2),
                DimensionUtils.dpToPx(6),
                DimensionUtils.dpToPx(2)
            )
            background = ContextUtils.loadDrawable(context, R.drawable.lower_12_solid_v2)
            setCompoundDrawablesWithIntrinsicBounds(
                ContextCompat.getDrawable(context, message.icon),
                null, null, null
            )
            // Measuring and then laying out at the measured size gives the detached view real
            // bounds; without this, its measured size stays zero and nothing is drawn.
            measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    /**
     * A horizontal row with the name on the left and a second text view on the right that becomes
     * the count badge only when shouldShowCount() holds. The whole row is measured last, so its
     * measured size includes both children and the 2 dp padding.
     */
    private fun createCountView(text: String, count: Int): View {
        return LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            background = ContextUtils.loadDrawable(context, R.drawable.lower_12_solid_v2)
            val nameView = TextView(context).apply {
                isSingleLine = true
                // Long names stay on one line, are capped at 10 ems and end in an ellipsis, which
                // bounds how wide the pill can grow.
                setMaxEms(10)
                ellipsize = TextUtils.TruncateAt.END
                setTextAppearance(R.style.TextAppearance_Caption3_Default)
                typeface = ResourcesCompat.getFont(context, R.font.espere_sans_regular)
                this.text = text
                setPadding(
                    DimensionUtils.dpToPx(8),
                    DimensionUtils.dpToPx(2),
                    DimensionUtils.dpToPx(8),
                    DimensionUtils.dpToPx(2)
                )
                measure(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                layout(0, 0, measuredWidth, measuredHeight)
            }
            addView(nameView)
            addView(
                TextView(context).apply {
                    setTextAppearance(R.style.TextAppearance_Caption3_Bold)
                    // The badge starts as a space string so the row keeps a consistent text height
                    // even when no count is shown.
                    this.text = String.spaceString()
                    typeface = ResourcesCompat.getFont(context, R.font.espere_sans_regular)
                    if (shouldShowCount()) {
                        // The badge background comes from ClusterIcons for this count, and the
                        // count is shown with a percent sign, for example 42 becomes "42%".
                        setBackgroundResource(ClusterIcons.provideCircle(count).drawableId)
                        this.text = "${count}%"
                        typeface = ResourcesCompat.getFont(context, R.font.espere_sans_regular)
                        setPadding(
                            DimensionUtils.dpToPx(6),
                            DimensionUtils.dpToPx(2),
                            DimensionUtils.dpToPx(6),
                            DimensionUtils.dpToPx(2)
                        )
                    }
                    measure(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                    // Sized like the name view here; the parent lays it out again below
                    layout(0, 0, nameView.measuredWidth, nameView.measuredHeight)
                }
            )
            setPadding(
                DimensionUtils.dpToPx(2),
                DimensionUtils.dpToPx(2),
                DimensionUtils.dpToPx(2),
                DimensionUtils.dpToPx(2)
            )
            measure(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            layout(0, 0, measuredWidth, measuredHeight)
        }
    }

    /**
     * The badge appears only when clusterCount is positive and the marker is either not compact or
     * is highlighted. For example, compact = true, highlighted = false and clusterCount = 3 gives
     * false.
     */
    private fun shouldShowCount(): Boolean {
        return (!compact || highlighted) && clusterCount > 0
    }

    /**
     * Takes the 48 dp avatar bitmap and composes the final image. The canvas width is the 56 dp
     * marker width, or the wider pill when a pill is wider. The height is marker + count pill +
     * message pill + 8 dp.
     */
    private fun drawMarkerIcon(bitmap: Bitmap) {
        val marker =
            ContextUtils.loadDrawable(context, iconRes)
                .toBitmap(DimensionUtils.dpToPx(56), DimensionUtils.dpToPx(56))
        val countView = createCountView(name, clusterCount)
        val messageView = message?.let { createMessageView(it) }
        val messageViewWidth = messageView?.measuredWidth ?: 0
        val messageViewHeight = messageView?.measuredHeight ?: 0
        // Narrow case: both pills fit within the marker's width, so the canvas is exactly the
        // marker's width and each pill is centred on it.
        if (maxOf(countView.measuredWidth, messageViewWidth) < marker.width) {
            val result = Bitmap.createBitmap(
                marker.width,
                marker.height + countView.measuredHeight + messageViewHeight + DimensionUtils.dpToPx(8),
                marker.config
            )
            Canvas(result).apply {
                drawBitmap(
                    marker,
                    0f,
                    (DimensionUtils.dpToPx(4) + messageViewHeight).toFloat(), null
                )
                val paint = Paint()
                // The 48 dp avatar sits 4 dp in from the left and 4 dp below the circle's top,
                // which centres it in the 56 dp circle: (56 − 48) / 2 = 4.
                drawBitmap(
                    bitmap, DimensionUtils.dpToPx(4).toFloat(),
                    (DimensionUtils.dpToPx(8) + messageViewHeight).toFloat(), paint
                )
                val renderedView = renderView(countView, marker.config)
                drawBitmap(
                    renderedView,
                    (marker.width - renderedView.width) / 2f,
                    marker.height + (DimensionUtils.dpToPx(8) + messageViewHeight) + 0f,
                    null
                )
                // The message pill is drawn at y = 0, which is why the circle and the avatar above
                // were pushed down by messageViewHeight.
                messageView?.let { message ->
                    val messageViewBitmap = renderView(message, marker.config)
                    messageViewBitmap?.let {
                        drawBitmap(
                            messageViewBitmap,
                            (marker.width - messageViewWidth) / 2f,
                            0f,
                            null
                        )
                        messageViewBitmap.recycle()
                    }
                }
            }
            // Both the circle bitmap and the passed-in avatar bitmap are recycled here, so a
            // caller must not reuse the bitmap it passed in.
            marker.recycle()
            bitmap.recycle()
            // A rejected image is only logged with Timber, and the marker keeps whatever it showed
            // before.
            try {
                this.marker.setImage(result, getAnchor())
            } catch (cause: IllegalArgumentException) {
                Timber.w(cause)
            }
        } else {
            // Wide case: the circle is shifted right by half the extra width, using integer
            // division. For example, a 200 px pill and a 168 px circle give imageStart = (200 −
            // 168) / 2 = 16.
            val imageStart = (maxOf(
                countView.measuredWidth,
                messageViewWidth
            ) - marker.width)
                .div(2)
            val result = Bitmap.createBitmap(
                maxOf(countView.measuredWidth, messageViewWidth),
                marker.height + countView.measuredHeight + messageViewHeight + DimensionUtils.dpToPx(8),
                marker.config
            )
            Canvas(result).apply {
                drawBitmap(
                    marker,
                    imageStart.toFloat(),
                    (DimensionUtils.dpToPx(4) + messageViewHeight).toFloat(), null
                )
                val paint = Paint()
                drawBitmap(
                    bitmap, (DimensionUtils.dpToPx(4) + imageStart).toFloat(),
                    (DimensionUtils.dpToPx(8) + messageViewHeight).toFloat(), paint
                )
                drawBitmap(
                    renderView(countView, marker.config),
                    if (countView.measuredWidth < messageViewWidth) {
                        (imageStart + marker.width / 2f - countView.measuredWidth / 2f)
                    } else 0f,
                    marker.height.toFloat() + (DimensionUtils.dpToPx(8)) + (messageViewHeight),
                    null
                )
                messageView?.let { message ->
                    val messageViewBitmap = renderView(message, marker.config)
                    messageViewBitmap?.let {
                        drawBitmap(
                            messageViewBitmap,
                            (result.width - messageViewWidth) / 2f,
                            0f,
                            null
                        )
                        messageViewBitmap.recycle()
                    }
                }
            }
            marker.recycle()
            bitmap.recycle()
            try {
                this.marker.setImage(result, getAnchor())
            } catch (cause: IllegalArgumentException) {
                Timber.w(cause)
            }
        }
    }

    /**
     * Draws a measured, detached view into a new bitmap of exactly its measured size, using the
     * marker's bitmap config.
     */
    private fun renderView(view: View, config: Bitmap.Config): Bitmap {
        val result =
            Bitmap.createBitmap(
                view.measuredWidth,
                view.measuredHeight,
                config
            )
        view.draw(Canvas(result))
        return result
    }

    override fun onLoadCleared(placeholder: Drawable?) {
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        // The loaded drawable is scaled to the 48 dp avatar size that drawMarkerIcon's offsets
        // assume.
        drawMarkerIcon(resource.toBitmap(DimensionUtils.dpToPx(48), DimensionUtils.dpToPx(48)))
    }

    override fun onLoadStarted(placeholder: Drawable?) {
        super.onLoadStarted(placeholder)
        // A letter avatar is shown as a placeholder only when showIcon is set. The two highlight
        // colours are passed only for highlighted markers; otherwise null is passed for both.
        if (showIcon) {
            drawMarkerIcon(
                createLetterDrawable(
                    name = name,
                    width = DimensionUtils.dpToPx(48),
                    height = DimensionUtils.dpToPx(48),
                    textColor = if (highlighted) Color.parseColor("#F5F3EF") else null,
                    backgroundColor = if (highlighted) Color.parseColor("#EE9769") else null
                ).toBitmap()
            )
        }
    }

    override fun onLoadFailed(errorDrawable: Drawable?) {
        super.onLoadFailed(errorDrawable)
        // On failure a letter avatar is always drawn, whatever showIcon says, so the marker still
        // gets an image.
        drawMarkerIcon(
            createLetterDrawable(
                name = name,
                width = DimensionUtils.dpToPx(48),
                height = DimensionUtils.dpToPx(48),
                textColor = if (highlighted) Color.parseColor("#F5F3EF") else null,
                backgroundColor = if (highlighted) Color.parseColor("#EE9769") else null
            ).toBitmap()
        )
    }

    /**
     * Returns the anchor as fractions of the composed bitmap, pointing at the centre of the 56 dp
     * circle. For example, with a 56 px marker, a 20 px count pill and no message: y = (28 + 4) /
     * (56 + 20 + 0 + 8) = 32 / 84 ≈ 0.38.
     */
    fun getAnchor(): Pair<Float, Float> {
        val countView = createCountView(name, clusterCount)
        val messageView = message?.let { createMessageView(it) }
        val messageViewWidth = messageView?.measuredWidth ?: 0
        val messageViewHeight = messageView?.measuredHeight ?: 0
        val markerWidth = DimensionUtils.dpToPx(56).toFloat()
        val markerHeight = DimensionUtils.dpToPx(56).toFloat()
        return if (maxOf(countView.measuredWidth, messageViewWidth) < markerWidth) {
            // The icon is the marker's own width here, so its middle is the fraction 0.5.
            val x = 0.5f
            val y = (markerHeight / 2f + DimensionUtils.dpToPx(4) + messageViewHeight) /
                    (markerHeight + countView.measuredHeight + messageViewHeight + DimensionUtils.dpToPx(
                8
            ))
            x to y
        } else {
            // Here (W − 56) / 2 + 28 equals W / 2, so newX works out to 0.5 as well. It can differ
            // by a fraction of a pixel from the drawn position, because drawMarkerIcon rounds
            // imageStart down.
            val x = (maxOf(countView.measuredWidth, messageViewWidth) - markerWidth) / 2f + markerWidth / 2f
            val y = markerHeight + countView.measuredHeight + messageViewHeight + DimensionUtils.dpToPx(
                8
            )
            val boundingSizes = maxOf(countView.measuredWidth, messageViewWidth) to y
            val newX = x / boundingSizes.first
            val newY =
                (markerHeight / 2f + DimensionUtils.dpToPx(4) + messageViewHeight) / boundingSizes.second
            newX to newY
        }
    }
}
