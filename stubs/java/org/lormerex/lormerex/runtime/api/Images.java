// Stand-in for the legacy JavaScript runtime's images module (the runtime is not in the tree):
// the script global `images`, only read(path), which decodes an image file into an ImageWrapper
// (null when the file is missing or not an image).
package org.lormerex.lormerex.runtime.api;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import java.io.File;
import org.lormerex.lormerex.core.image.ImageWrapper;

public class Images {
    public ImageWrapper read(String path) {
        if (!new File(path).isFile()) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        return bitmap == null ? null : ImageWrapper.ofBitmap(bitmap);
    }
}
