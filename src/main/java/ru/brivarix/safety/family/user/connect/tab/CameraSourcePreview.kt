/*
 * Hosts a SurfaceView that shows a Google Vision CameraSource preview, starting the source only
 * once a source has been supplied and the surface exists. The two flags behind that condition are
 * set from different callbacks, so setCameraSource, surfaceCreated and onLayout each try the
 * start, and whichever comes after both flags are true does it. Release and pause both stop the
 * source, but only release drops it.
 */
package ru.brivarix.safety.family.user.connect.tab

import android.content.Context
import android.util.AttributeSet
import android.view.SurfaceHolder
import android.view.SurfaceView
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.vision.CameraSource
import timber.log.Timber
import java.io.IOException

class CameraSourcePreview @JvmOverloads constructor(mContext: Context, attrs: AttributeSet, defStyleAttr: Int = 0) :
    ViewGroup(mContext, attrs, defStyleAttr) {
    private val surfaceView = SurfaceView(mContext)
    /**
     * True between surfaceCreated and surfaceDestroyed, the window in which CameraSource.start can
     * draw into the holder.
     */
    private var surfaceReady = false
    /**
     * Set when a source arrives and cleared only after start returns, so a start that threw stays
     * pending and is retried on the next surface creation or layout.
     */
    private var pendingStart = false
    private var cameraSource: CameraSource? = null

    init {
        surfaceView.holder.addCallback(SurfaceCallback())
        addView(surfaceView)
    }

    private inner class SurfaceCallback : SurfaceHolder.Callback {

        /**
         * Errors are logged here because a framework callback has no caller to pass them to.
         */
        override fun surfaceCreated(surface: SurfaceHolder) {
            surfaceReady = true
            try {
                startCameraIfReady()
            } catch (e: SecurityException) {
                Timber.e("Do not have permission to start the camera $e")
            } catch (e: IOException) {
                Timber.e("Could not start camera source. $e")
            }
        }

        /**
         * Only the flag is cleared; a running source is not stopped here.
         */
        override fun surfaceDestroyed(surface: SurfaceHolder) {
            surfaceReady = false
        }

        override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
            // no-op
        }
    }

    @Throws(IOException::class)
    private fun startCameraIfReady() {
        if (pendingStart && surfaceReady) {
            cameraSource!!.start(surfaceView.holder)
            pendingStart = false
        }
    }

    @Throws(IOException::class)
    fun setCameraSource(cameraSource: CameraSource) {
        this.cameraSource = cameraSource
        if (cameraSource != null) {
            pendingStart = true
            // Before the surface exists this does nothing and leaves the start to surfaceCreated
            // or onLayout; otherwise an exception from start reaches the caller.
            startCameraIfReady()
        }
    }

    /**
     * After this a new source must be passed to setCameraSource before the preview can run again.
     */
    fun release() {
        if (cameraSource != null) {
            cameraSource!!.stop()
        }
        cameraSource = null
    }

    /** Stops the preview but keeps the source, so a later start can resume it. */
    fun pause() {
        if (cameraSource != null) {
            cameraSource!!.stop()
        }
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val width: Int = right - left
        // Children fill the width with a fixed 240:320 aspect ratio
        val height: Int = (width.toFloat() / 240 * 320).toInt()
        // A 480-pixel-wide view gives each child 480 by 640, whatever bottom edge was passed in.
        val count = childCount
        for (i in 0 until count) {
            val child: View = getChildAt(i)
            child.layout(0, 0, width, height)
        }
        // Layout can come after both flags are set, so the pending start is tried here too.
        try {
            startCameraIfReady()
        } catch (e: SecurityException) {
            Timber.e("Do not have permission to start the camera $e")
        } catch (e: IOException) {
            Timber.e("Could not start camera source. $e")
        }
    }
}
