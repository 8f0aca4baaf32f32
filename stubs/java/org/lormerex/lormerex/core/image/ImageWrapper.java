// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.core.image.ImageWrapper
// (the runtime is not in the tree): an image a script holds, over a Bitmap, until recycle().
package org.lormerex.lormerex.core.image;

import android.graphics.Bitmap;

public class ImageWrapper {
    private Bitmap bitmap;

    private ImageWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static ImageWrapper ofBitmap(Bitmap bitmap) {
        return new ImageWrapper(bitmap);
    }

    /** The image's pixels; null once recycled. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void recycle() {
        if (bitmap != null) bitmap.recycle();
        bitmap = null;
    }
}
