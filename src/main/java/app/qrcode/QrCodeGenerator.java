package app.qrcode;

import com.google.zxing.WriterException;
import com.google.zxing.c_2;

import java.util.HashMap;

import u7.b_2;

import app.imaging.ImageFormat;

/**
 * Subclasses must set writer before encode; otherwise encode throws NullPointerException.
 */
public abstract class QrCodeGenerator {
    protected ImageFormat format = ImageFormat.PNG;
    protected final HashMap hints = new HashMap<>();
    protected int height = 125;
    protected c_2 writer;
    protected int width = 125;

    public b_2 encode(String content) throws WriterException {
        // Uses the current width, height and hints, 125 by 125 by default.
        return this.writer.a(content, com.google.zxing.BarcodeFormat.QR_CODE, this.width, this.height, this.hints);
    }
}
