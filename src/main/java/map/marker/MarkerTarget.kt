/*
 * Glide drives two marker updates in order: a generated letter image when loading starts, then the
 * fetched image once it is ready. The requested size defaults to 48 dp on each side and is also
 * passed to CustomTarget.
 */
package map.marker

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import app.map.MapMarker
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import uikit.createLetterDrawable
import utils.DimensionUtils

/**
 * Target that sets the loaded image to [marker]; while loading,
 * the marker shows a letter drawable made from [name]
 */

class MarkerTarget(
	private val marker: MapMarker,
	private val name: String,
	private val width: Int = DimensionUtils.dpToPx(48),
	private val height: Int = DimensionUtils.dpToPx(48),
) : CustomTarget<Drawable>(width, height) {
	override fun onLoadStarted(placeholder: Drawable?) {
		super.onLoadStarted(placeholder)
		// Height is passed before width, which has no effect with the default square size, and the
		// letter text is 32 sp.
		val letter = createLetterDrawable(name, height, width, DimensionUtils.spToPx(32))
		val bitmap = letter.toBitmap()
		marker.setImage(bitmap, null)
	}
	
	/**
	 * The transition is ignored, so the image is swapped in at once.
	 */
	override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
		marker.setImage(resource.toBitmap(), null)
	}
	
	/**
	 * Clearing leaves the marker's last image in place.
	 */
	override fun onLoadCleared(placeholder: Drawable?) {}
}
