/*
 * Helpers for View, WebView, EditText and ViewGroup that set padding, visibility, insets, colors,
 * the keyboard and WebView settings. Two ValueAnimator helpers run a listener on each frame: one
 * sets only the bottom padding through setPaddings, and the other fades alpha and sets GONE at
 * zero. applyInsetsListener records the padding before it registers its listener, so every insets
 * pass gets the same starting padding, and then asks for insets once the view is attached.
 */
package view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.ImageViewCompat
import androidx.viewbinding.ViewBinding
import utils.dpToPx

fun View.animatePaddingBottom(bottom: Int) {
    // Starts from the current bottom padding and runs for 100 ms, for example from 0 to 48 px; the
    // other three paddings keep their values.
    ValueAnimator.ofInt(paddingBottom, bottom).apply {
        duration = 100
        addUpdateListener(this@animatePaddingBottom::onPaddingAnimationUpdate)
        start()
    }
}

private fun View.onPaddingAnimationUpdate(animation: ValueAnimator) {
    val bottomPadding = animation.animatedValue as Int
    setPaddings(bottom = bottomPadding)
}

fun View.applyInsetsListener(
    block: (view: View, insets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat
) {
    // Taken once, before any insets arrive, so a block that adds insets to this value does not
    // grow the padding on each pass.
    val initialPadding = snapshotPadding()

    ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
        dispatchInsets(block, initialPadding, v, insets)
    }
    requestInsetsWhenAttached()
}

private fun dispatchInsets(
    block: (view: View, insets: WindowInsetsCompat, initialPadding: Rect) -> WindowInsetsCompat,
    initialPadding: Rect,
    v: View,
    insets: WindowInsetsCompat
) = block(v, insets, initialPadding)

fun ViewBinding.setParentTopPadding(noTopPadding: Boolean) {
    val view = root.parent as? ViewGroup
    // The top padding is dpToPx(24) unless noTopPadding is set, and the parent's left, right and
    // bottom padding are reset to 0; nothing changes if the parent is not a ViewGroup.
    val top = if (noTopPadding) 0 else dpToPx(24)
    view?.setPadding(0, top, 0, 0)
    view?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT
}

fun View.resolveColor(@ColorRes colorRes: Int): Int =
    context.getColor(colorRes)

val View.constraintLayoutParams: ConstraintLayout.LayoutParams
    get() = layoutParams as ConstraintLayout.LayoutParams

fun View.setGone() {
    visibility = View.GONE
}

fun View.hide() {
    ValueAnimator.ofFloat(1f, 0f).apply {
        duration = 500
        addUpdateListener(this@hide::onFadeUpdate)
        start()
    }
}

private fun View.onFadeUpdate(animation: ValueAnimator) {
    val value = animation.animatedValue as Float
    alpha = value
    // Exact 0f is the animator's end value, so GONE is set on the last frame.
    if (value == 0f) {
        visibility = View.GONE
    }
}

@SuppressLint("SetJavaScriptEnabled")
fun WebView.configureWebView(
    supportZoom: Boolean = true,
    loadWithOverview: Boolean = false,
    geolocationEnabled: Boolean = false,
    domStorageEnabled: Boolean = false,
    displayZoomControls: Boolean = true
) {
    // JavaScript is always enabled and zoom controls are built in, while file access, content
    // access and automatically opened windows stay off whatever the arguments are.
    settings.apply {
        setDomStorageEnabled(domStorageEnabled)
        javaScriptCanOpenWindowsAutomatically = false
        allowContentAccess = false
        allowFileAccess = false
        allowFileAccessFromFileURLs = false
        allowUniversalAccessFromFileURLs = false
        setLoadWithOverviewMode(loadWithOverview)
        setGeolocationEnabled(geolocationEnabled)
        setUseWideViewPort(true)
        setSupportZoom(supportZoom)
        builtInZoomControls = true
        setDisplayZoomControls(displayZoomControls)
        javaScriptEnabled = true
        cacheMode = WebSettings.LOAD_DEFAULT
    }
}

fun View.setInvisible() {
    visibility = View.INVISIBLE
}

fun View.postDelayedCompat(delayMillis: Long, action: View.() -> Unit) {
    postDelayed({ this.action() }, delayMillis)
}

private fun View.snapshotPadding(): Rect =
    Rect(paddingLeft, paddingTop, paddingRight, paddingBottom)

private fun View.requestInsetsWhenAttached() {
    // An attached view gets its request at once; otherwise a listener requests insets on the first
    // attach and removes itself.
    if (isAttachedToWindow) {
        ViewCompat.requestApplyInsets(this)
        return
    }

    addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {
            v.removeOnAttachStateChangeListener(this)
            ViewCompat.requestApplyInsets(v)
        }

        override fun onViewDetachedFromWindow(v: View) = Unit
    })
}

/**
 * Each side that is left out keeps its current value, so setPaddings(bottom = 8) changes only the
 * bottom.
 */
fun View.setPaddings(
    left: Int = paddingLeft,
    top: Int = paddingTop,
    right: Int = paddingRight,
    bottom: Int = paddingBottom
) {
    setPadding(left, top, right, bottom)
}

fun ImageView.setTintColor(@ColorRes colorRes: Int) {
    ImageViewCompat.setImageTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, colorRes))
    )
}

fun EditText.focusAndShowKeyboard() {
    requestFocus()
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.showSoftInput(this, 16)
}

fun View.setVisible() {
    visibility = View.VISIBLE
}

/**
 * Hides every child of this layout but [shown], which keep their visibility: a screen of a layout
 * that several screens share shows only the views it uses.
 */
fun ViewGroup.showOnly(vararg shown: View) {
    // Only direct children are checked, so nested views keep their visibility.
    for (i in 0 until childCount) getChildAt(i).let { if (it !in shown) it.visibility = View.GONE }
}
