package view

import android.graphics.Rect
import android.util.TypedValue
import android.view.View
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment

// Other names the screens call the padding, insets and layout helpers of ViewExtensions.kt by.

/** Same as [setPaddings]: sides left out keep their current padding. */
fun View.applyPadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPaddings(left, top, right, bottom)

/** Same as [setPaddings]. */
fun View.updatePadding(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPaddings(left, top, right, bottom)

/** Same as [setPaddings]. */
fun View.updatePaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) = setPaddings(left, top, right, bottom)

/** Sets only the bottom padding. */
fun View.setPaddingBottom(bottom: Int) = setPaddings(bottom = bottom)

/** Same as [applyInsetsListener]. */
fun View.doOnApplyWindowInsets(
    block: (view: View, insets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat
) = applyInsetsListener(block)

/** Same as [constraintLayoutParams]; throws if the view is not in a ConstraintLayout. */
fun View.getConstraintLayoutParams(): ConstraintLayout.LayoutParams = constraintLayoutParams

/**
 * The color the theme gives the attribute [attr]: the color resource it points at, or its
 * literal color value.
 */
@ColorInt
fun Fragment.attrColor(@AttrRes attr: Int): Int {
    val value = TypedValue()
    requireContext().theme.resolveAttribute(attr, value, true)
    return if (value.resourceId != 0) ContextCompat.getColor(requireContext(), value.resourceId) else value.data
}
