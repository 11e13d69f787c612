/*
 * Shows a page block made of an icon, a title and a subtitle inside an inflated layout, filled
 * from XML attributes or from code. Assigning title or subTitle pushes all three values through
 * bind, which keeps the views in step with the properties. Construction reads the attributes,
 * binds, applies the alignment from centerGravity, and then sets the background and the fallback
 * icon.
 */
package ru.brivarix.uikit.melsafen.components.page

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.DrawableRes
import androidx.compose.ui.text.style.TextAlign
import androidx.constraintlayout.widget.ConstraintLayout
import ru.brivarix.uikit.R
import ru.brivarix.uikit.databinding.LayoutPageBlockViewBinding
import utils.empty

class PageBlockView @JvmOverloads constructor(
    context: Context,
    private val attributes: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attributes, defStyleAttr) {

    /**
     * Assigning this alone does not update the view; the new drawable reaches bind on the next
     * title or subTitle assignment.
     */
    var icon: Drawable? = null

    /**
     * Each assignment rebinds the views with the current subTitle and icon.
     */
    var title: String = String.empty()
        set(value) {
            field = value

            bind(
                value,
                subTitle,
                icon
            )
        }

    /**
     * Each assignment rebinds the views with the current title and icon.
     */
    var subTitle: String = String.empty()
        set(value) {
            field = value

            bind(
                title,
                value,
                icon
            )
        }

    /**
     * Read only once, in init, so later changes do not re-align the views; call setGravity for
     * that.
     */
    var centerGravity: Boolean = false

    /**
     * Declared before the init block so the layout is already inflated when applyAttributes
     * triggers the title and subTitle setters, which write to binding.
     */
    val binding = LayoutPageBlockViewBinding
        .inflate(
            LayoutInflater.from(context),
            this
        )

    init {
        applyAttributes()

        bind(
            title,
            subTitle,
            icon
        )

        setGravity(centerGravity)
        // Runs after bind; the default icon set here applies only when no icon drawable was
        // taken from attributes.
        setupViews()
    }

    private fun applyAttributes() {
        context.obtainStyledAttributes(
            attributes,
            R.styleable.PageBlockView,
            0,
            0
        ).apply {
            // Read before title, so the first bind driven by a setter already carries the icon
            // from attributes.
            icon = getDrawable(R.styleable.PageBlockView_icon)
            title = getString(R.styleable.PageBlockView_title) ?: String.empty()
            subTitle = getString(R.styleable.PageBlockView_subTitle) ?: String.empty()
            centerGravity = getBoolean(R.styleable.PageBlockView_centered, false)

            recycle()
        }
    }

    private fun setupViews() {
        setBackgroundColor(context.getColor(R.color.page_block_background))

        if (icon == null) binding.iconView.setImageResource(R.drawable.page_block_icon)
    }

    /**
     * Writes the title and subtitle text, and the icon when drawableStart is non-null; a null
     * drawable keeps whatever image the icon view already shows.
     */
    fun bind(
        title: String,
        subTitle: String,
        drawableStart: Drawable? = null
    ) {
        binding.subTitleView.setColor(R.color.page_block_subtitle)

        binding.titleView.setText(title)
        binding.subTitleView.setText(subTitle)

        drawableStart?.let { binding.iconView.setImageDrawable(it) }

        binding.subTitleView.setOnClick {}
    }

    // Without a resource the icon view is hidden.
    fun setIconResource(@DrawableRes icon: Int?) = icon?.let { binding.iconView.setImageResource(it); binding.iconView.visibility = View.VISIBLE }
        ?: binding.iconView.also { it.visibility = View.GONE }

    /**
     * Changes both text alignments and the container gravity together, so the title, the subtitle
     * and the container are always all centered or all left-aligned.
     */
    fun setGravity(isCentered: Boolean) {
        binding.apply {
            if (isCentered) {
                titleView.setTextAlign(TextAlign.Center)
                subTitleView.setTextAlign(TextAlign.Center)

                container.setGravity(Gravity.CENTER)
            } else {
                titleView.setTextAlign(TextAlign.Left)
                subTitleView.setTextAlign(TextAlign.Left)

                container.setGravity(Gravity.LEFT)
            }
        }
    }
}
