/*
 * Encodes a string as a QR code bit matrix through a ZXing Writer that subclasses must assign,
 * passing the shared width and height (125 by 125 by default) and hint map.
 */
package app.qrcode;

import com.google.zxing.WriterException;
import com.google.zxing.Writer;

import java.util.HashMap;

import com.google.zxing.common.BitMatrix;

import app.imaging.ImageFormat;

public abstract class QrCodeGenerator {
    protected ImageFormat format = ImageFormat.PNG;
    protected final HashMap hints = new HashMap<>();
    protected int height = 125;
    protected Writer writer;
    protected int width = 125;

    public BitMatrix encode(String content) throws WriterException {
        // writer must be assigned before this is called; encoding errors surface as
        // WriterException.
        return this.writer.encode(content, com.google.zxing.BarcodeFormat.QR_CODE, this.width, this.height, this.hints);
    }
}
