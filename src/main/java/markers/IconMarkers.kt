package markers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.drawable.toBitmap
import app.map.GeoPoint
import app.map.MapController
import app.map.MapMarker
import utils.dpToPxF

/**
 * Puts a marker drawn with the drawable [icon] at [point]. With [showLabel] the [label] text is
 * drawn to the right of the icon on a white rounded plate. An [isEndPoint] marker is a pin, so it
 * is anchored at the icon's bottom centre; other markers are anchored at the icon's centre.
 * Returns null when the icon can't be loaded or the map adds no marker.
 */
fun MapController.addIconMarker(
    context: Context,
    point: GeoPoint,
    icon: Int,
    showLabel: Boolean,
    label: String,
    isEndPoint: Boolean,
): MapMarker? {
    val iconBitmap = AppCompatResources.getDrawable(context, icon)?.toBitmap() ?: return null
    val marker = addMarker(point, null) ?: return null
    val image = if (showLabel) withLabel(iconBitmap, label) else iconBitmap
    // The anchor is a fraction of the whole image, so the icon's centre moves left when a label
    // widens the image.
    val anchorX = iconBitmap.width / 2f / image.width
    val iconTop = (image.height - iconBitmap.height) / 2f
    val anchorY = if (isEndPoint) (iconTop + iconBitmap.height) / image.height else (iconTop + iconBitmap.height / 2f) / image.height
    marker.setImage(image, Pair(anchorX, anchorY))
    return marker
}

/** The [icon] with [label] on a white plate to its right, vertically centred on the icon. */
private fun withLabel(icon: Bitmap, label: String): Bitmap {
    val padding = dpToPxF(6)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.BLACK
        textSize = dpToPxF(12)
    }
    val textWidth = paint.measureText(label)
    val plateHeight = paint.fontSpacing + 2 * padding
    val width = (icon.width + padding + textWidth + 2 * padding).toInt() + 1
    val height = maxOf(icon.height.toFloat(), plateHeight).toInt() + 1
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)
    canvas.drawBitmap(icon, 0f, (height - icon.height) / 2f, null)
    val plateLeft = icon.width + padding
    val plateTop = (height - plateHeight) / 2f
    val platePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }
    canvas.drawRoundRect(plateLeft, plateTop, width.toFloat(), plateTop + plateHeight, padding, padding, platePaint)
    canvas.drawText(label, plateLeft + padding, plateTop + padding - paint.fontMetrics.ascent, paint)
    return result
}
