// Stand-in for Yandex MapKit runtime's com.yandex.runtime.image.ImageProvider (MapKit is not served
// by the registry): supplies the image of a placemark icon.
package com.yandex.runtime.image;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

public abstract class ImageProvider {

    /** An id that is the same for providers of the same image. */
    @NonNull
    public abstract String getId();

    @NonNull
    public abstract Bitmap getImage();

    /** A provider of {@code bitmap} itself; its id names that bitmap object. */
    @NonNull
    public static ImageProvider fromBitmap(@NonNull final Bitmap bitmap) {
        final String id = "bitmap:" + System.identityHashCode(bitmap);
        return new ImageProvider() {
            @NonNull
            @Override
            public String getId() {
                return id;
            }

            @NonNull
            @Override
            public Bitmap getImage() {
                return bitmap;
            }
        };
    }
}
