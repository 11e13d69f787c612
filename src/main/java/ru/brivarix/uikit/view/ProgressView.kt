package ru.brivarix.uikit.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ProgressBar

/**
 * Progress view
 */
class ProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ProgressBar(context, attrs, defStyleAttr)
