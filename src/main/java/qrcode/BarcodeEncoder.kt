package qrcode

import android.graphics.Bitmap
import android.graphics.Color
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.MultiFormatWriter

/**
 * Draws [text] as a QR code bitmap with ZXing: `BarcodeEncoder.from(text).withSize(w, h)
 * .withHint(EncodeHintType.MARGIN, 0).bitmap()`. Dark modules are black, the rest white.
 */
class BarcodeEncoder private constructor(private val text: String) {

    private var width = DEFAULT_SIZE
    private var height = DEFAULT_SIZE
    private val hints = HashMap<EncodeHintType, Any>()

    /** The size of the bitmap in pixels. */
    fun withSize(width: Int, height: Int) = apply {
        this.width = width
        this.height = height
    }

    /** An encoding option of ZXing, e.g. the quiet-zone margin or the error correction level. */
    fun withHint(type: EncodeHintType, value: Any) = apply {
        hints[type] = value
    }

    /** Encodes the text; throws ZXing's WriterException when it does not fit a QR code. */
    fun bitmap(): Bitmap {
        val matrix = MultiFormatWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
        val pixels = IntArray(matrix.width * matrix.height)
        for (y in 0 until matrix.height) {
            val offset = y * matrix.width
            for (x in 0 until matrix.width) {
                pixels[offset + x] = if (matrix[x, y]) Color.BLACK else Color.WHITE
            }
        }
        return Bitmap.createBitmap(pixels, matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
    }

    companion object {
        private const val DEFAULT_SIZE = 256

        fun from(text: String) = BarcodeEncoder(text)
    }
}
