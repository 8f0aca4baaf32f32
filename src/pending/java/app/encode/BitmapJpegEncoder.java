/*
 * Encodes a bitmap resource as a JPEG at quality 100 into a byte-array resource; the options are
 * ignored.
 */
package app.encode;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

import bytes.BytesResource;
import engine.Resource;
import load.Options;

public final class BitmapJpegEncoder implements ResourceEncoder<Bitmap, byte[]> {
    public final Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    public final int quality = 100;

    @Override
    public Resource<byte[]> encode(Resource<Bitmap> resource, Options options) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Bitmap bitmap = resource.get();
        bitmap.compress(format, quality, stream);
        // The source resource is recycled only after compress has written all bytes to the stream.
        resource.recycle();
        return new BytesResource(stream.toByteArray());
    }
}
