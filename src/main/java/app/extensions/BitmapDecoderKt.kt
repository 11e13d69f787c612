/*
 * Decodes the image behind a content Uri at reduced resolution. A first pass reads only its
 * dimensions. A second pass reopens the stream and decodes with a power-of-two sample size, so the
 * longer side stays no smaller than maxSize.
 */
package app.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import kotlin.math.floor

fun Uri.decodeSampledBitmap(context: Context, maxSize: Double): Bitmap? {

    val options = BitmapFactory.Options()

    options.inJustDecodeBounds = true
    val firstStream = context.contentResolver.openInputStream(this)
    BitmapFactory.decodeStream(firstStream, null, options)
    firstStream?.close()
    // Bounds of -1 mean the data could not be read as an image, so null is returned before the
    // second open.
    if (options.outWidth == -1 || options.outHeight == -1)
        return null
    var originalSize = if (options.outHeight > options.outWidth) options.outHeight else options.outWidth
    var inSampleSize = 1.0
    if (originalSize > maxSize) inSampleSize = originalSize / maxSize
    val options2 = BitmapFactory.Options()
    options2.inSampleSize = calculateSampleSize(inSampleSize)
    options2.inPreferredConfig = Bitmap.Config.ARGB_8888
    val secondStream = context.contentResolver.openInputStream(this)
    val bitmap = BitmapFactory.decodeStream(secondStream, null, options2)
    secondStream?.close()
    return bitmap
}

private fun calculateSampleSize(n: Double): Int {
    // Rounds the ratio down to a power of two. For example, 3000/1000 = 3.0 floors to 3, and
    // highestOneBit gives 2; a ratio below 1 gives 0, which maps to 1.
    val ni = floor(n).toInt()
    val i = Integer.highestOneBit(ni)
    return if (i == 0) 1 else i
}
