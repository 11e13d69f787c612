/*
 * Hands bitmaps to one observer through LiveData. getCallback must be called before postBitmap,
 * and each call replaces the previous LiveData.
 */
package app.ui.image

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class BitmapChannel {

    private lateinit var callback: MutableLiveData<Bitmap>

    fun postBitmap(drawable: Bitmap) {
        callback.postValue(drawable)
    }

    fun getCallback(): LiveData<Bitmap> {
        callback = MutableLiveData()
        return callback
    }
}
