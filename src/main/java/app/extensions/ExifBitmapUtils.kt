/*
 * Corrects a bitmap's orientation from the EXIF orientation tag of a content URI or a file. Both
 * entry points open a stream, wrap it in ExifInterface and pass it to applyExifOrientation. That
 * function maps the tag to a rotation or a flip, each built as a Matrix and applied through
 * Bitmap.createBitmap. None of them modifies the receiving bitmap.
 */
package app.extensions

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import java.io.File
import java.io.FileInputStream

fun Bitmap.flipHorizontal(): Bitmap {
    val matrix = Matrix().apply {
        // Scaling x by -1 mirrors the image left to right, and createBitmap moves the mapped
        // bounds back to the origin, so the size stays width by height.
        preScale(-1f, 1f, width / 2f, width / 2f)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.flipVertical(): Bitmap {
    val matrix = Matrix().apply {
        preScale(1f, -1f, width / 2f, width / 2f)
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.rotate(degree: Int): Bitmap {
    val matrix = Matrix().apply {
        // For 90 and 270 degrees the output swaps width and height, so 4000x3000 becomes
        // 3000x4000.
        postRotate(degree.toFloat())
    }
    return Bitmap.createBitmap(this, 0, 0, width, height, matrix, true)
}

fun Bitmap.fixOrientationFromUri(context: Context, uri: Uri): Bitmap {
    // If the resolver gives no stream, the receiver comes back unchanged. use closes the stream
    // once the tag has been read.
    return context.contentResolver.openInputStream(uri)?.use {
        applyExifOrientation(ExifInterface(it))
    } ?: this
}

fun Bitmap.applyExifOrientation(ei: ExifInterface): Bitmap {
    var bitmap = this
    // A missing tag reads as normal. Normal, undefined, transpose, transverse and any other value
    // fall through and return the receiver itself.
    val orientation: Int = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_90 -> bitmap = bitmap.rotate(90)

        ExifInterface.ORIENTATION_ROTATE_180 -> bitmap = bitmap.rotate(180)

        ExifInterface.ORIENTATION_ROTATE_270 -> bitmap = bitmap.rotate(270)

        ExifInterface.ORIENTATION_FLIP_HORIZONTAL -> bitmap = bitmap.flipHorizontal()

        ExifInterface.ORIENTATION_FLIP_VERTICAL -> bitmap = bitmap.flipVertical()
    }
    return bitmap
}

fun Bitmap.fixOrientationFromFile(selectedImage: File): Bitmap {
    // A missing file throws FileNotFoundException to the caller, whereas the URI version returns
    // the receiver when no stream opens.
    val fin = FileInputStream(selectedImage.path)
    return fin.use { applyExifOrientation(ExifInterface(it)) }
}
