package app.imaging;

/**
 * The image format a generated code is rendered in; QrCodeGenerator starts with PNG.
 */
public enum ImageFormat {
    PNG
}
