/*
 * Compound button that inflates an icon-and-title layout into itself and keeps the child views in
 * step with its public properties. Each property setter, and setEnabled, calls updateViews, which
 * reapplies the whole state to the children rather than only the changed value. Taps on the inner
 * root are forwarded to this view's own performClick while enabled, so click listeners belong on
 * the button itself. XML attributes are read once in init and pushed through the same setters.
 */
package ru.brivarix.uikit.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import ru.brivarix.uikit.R
import utils.dpToPx

class IconedButtonView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    var title: CharSequence? = null
        set(value) {
            field = value
            updateViews()
        }

    var iconBackground: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var icon: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Pixels; null or 0 keeps the size from the inflated layout, and a size once applied is not
     * undone by setting 0 again.
     */
    var iconWidth: Float? = null
        set(value) {
            field = value
            updateViews()
        }

    var iconHeight: Float? = null
        set(value) {
            field = value
            updateViews()
        }

    var textColor: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var iconColor: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var titleTextSize: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    var textGap: Int = 0
        set(value) {
            field = value
            updateViews()
        }

    // Horizontal bias of the icon in percent
    var gravity: Int = 50
        set(value) {
            field = value
            updateViews()
        }

    /**
     * Held here rather than in View's own flag; it gates click forwarding and is mirrored onto the
     * clickable background.
     */
    private var enabled: Boolean = true

    override fun isEnabled(): Boolean = enabled

    override fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
        updateViews()
    }

    /**
     * Declared after the properties: Kotlin runs initializers and init blocks in order, so the
     * defaults are in place before the attributes are read through the setters.
     */
    init {
        // Must run before readAttributes: every setter calls updateViews, which looks the children
        // up by id and needs them inflated.
        inflate(context, R.layout.v_iconed_button, this@IconedButtonView)
        readAttributes(attrs)
    }

    private fun updateViews() {
        findViewById<TextView>(R.id.tv_content).apply {
            text = title
            setTextColor(textColor)
            if (titleTextSize > 0) setTextSize(TypedValue.COMPLEX_UNIT_PX, titleTextSize.toFloat())
            val layoutParams = layoutParams as ConstraintLayout.LayoutParams
            layoutParams.marginStart = textGap
        }
        findViewById<View>(R.id.clickable_background).apply {
            isEnabled = enabled
        }
        findViewById<ConstraintLayout>(R.id.cl_root).apply {
            // The listener is replaced on each refresh and checks enabled at tap time, so a
            // disabled button drops the tap before it reaches this view's listeners.
            setOnClickListener {
                if (enabled) {
                    this@IconedButtonView.performClick()
                }
            }
            val constraintSet = ConstraintSet()
            constraintSet.clone(this)
            // gravity is a percentage turned into a 0 to 1 bias: 50 gives 0.5 and centres the icon
            // between its constraints.
            constraintSet.setHorizontalBias(R.id.imv_icon, gravity / 100F)
            constraintSet.applyTo(this)
        }

        findViewById<ImageView>(R.id.imv_icon).apply {
            iconWidth?.let { if (it != 0F) layoutParams.width = it.toInt() }
            iconHeight?.let { if (it != 0F) layoutParams.height = it.toInt() }
            ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(iconColor))
            // A resource id of 0 leaves the icon with no image and no background.
            setImageResource(icon)
            setBackgroundResource(iconBackground)
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        attrs?.let {
            // Without attributes, as when built in code, the fields keep their defaults and
            // updateViews is not called until a property is set.
            val array = context.obtainStyledAttributes(it, R.styleable.IconedButtonView)
            try {
                title = array.getString(R.styleable.IconedButtonView_iv_title)
                icon = array.getResourceId(R.styleable.IconedButtonView_iv_icon, 0)
                iconBackground = array.getResourceId(R.styleable.IconedButtonView_iv_bg, 0)
                iconColor = array.getColor(R.styleable.IconedButtonView_iv_icon_color, ContextCompat.getColor(context, R.color.text_primary))
                textColor = array.getColor(R.styleable.IconedButtonView_iv_title_color, ContextCompat.getColor(context, R.color.text_secondary))
                titleTextSize = array.getDimensionPixelSize(R.styleable.IconedButtonView_iv_title_size, 0)
                textGap = array.getDimensionPixelSize(R.styleable.IconedButtonView_iv_gap, dpToPx(8))
                iconWidth = array.getDimension(R.styleable.IconedButtonView_iv_icon_width, 0f)
                iconHeight = array.getDimension(R.styleable.IconedButtonView_iv_icon_height, 0f)
                // Goes through setEnabled, resetting the flag and refreshing the children.
                isEnabled = true
                // With attributes present, a missing gravity reads as 0, replacing the field
                // default of 50.
                gravity = array.getInt(R.styleable.IconedButtonView_gravity, 0)
            } finally {
                // In finally so the TypedArray is recycled even if a read or a setter throws.
                array.recycle()
            }
        }
    }

    companion object
}
