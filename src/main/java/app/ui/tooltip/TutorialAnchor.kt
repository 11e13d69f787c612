/*
 * Describes where a tutorial tooltip should point: at a view found lazily through viewGetter, or
 * else at a fixed offset, with an optional size and padding. anchorPosition reads the view's
 * on-screen location each time it is accessed, so the position follows the view as its layout
 * changes.
 */
package app.ui.tooltip

import android.view.View
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size

class TutorialAnchor(
  val viewGetter: () -> View? = {null},
  private val offset: Offset? = null,
  val customSize: Size? = null,
  val padding: PaddingValues = PaddingValues(),
) {

  // Falls back to the fixed offset while no view is available.
  val anchorPosition: Offset? get() {
    if (viewGetter() == null) return offset

    // getLocationOnScreen fills index 0 with x and index 1 with y, in pixels.
    val location = IntArray(2)
    viewGetter()!!.getLocationOnScreen(location)
    val x = location[0].toFloat()
    val y = location[1].toFloat()

    return Offset(x, y)
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TutorialAnchor) return false

    // Lambdas compare by reference, so two anchors built with separate but identical lambdas are
    // unequal.
    if (viewGetter != other.viewGetter) return false
    if (offset != other.offset) return false
    if (customSize != other.customSize) return false
    if (padding != other.padding) return false

    return true
  }

  override fun hashCode(): Int {
    var result = viewGetter.hashCode()
    result = 31 * result + (offset?.hashCode() ?: 0)
    result = 31 * result + (customSize?.hashCode() ?: 0)
    result = 31 * result + padding.hashCode()
    return result
  }

  override fun toString(): String {
    return "TutorialAnchor(viewGetter=$viewGetter, offset=$offset, customSize=$customSize, padding=$padding)"
  }


}
