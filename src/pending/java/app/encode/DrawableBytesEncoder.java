/*
 * Turns a drawable resource into bytes by its runtime type: plain bitmap drawables go to the JPEG
 * encoder and animated drawables to the animated encoder.
 */
package app.encode;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import animated.AnimatedDrawable;
import bitmaps.BitmapResource;
import engine.Resource;
import load.Options;
import pool.BitmapPool;

public final class DrawableBytesEncoder implements ResourceEncoder<Drawable, byte[]> {
    public final BitmapPool bitmapPool;
    public final BitmapJpegEncoder bitmapEncoder;
    public final AnimatedDrawableEncoder gifEncoder;

    public DrawableBytesEncoder(BitmapPool bitmapPool, BitmapJpegEncoder bitmapEncoder, AnimatedDrawableEncoder gifEncoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapEncoder = bitmapEncoder;
        this.gifEncoder = gifEncoder;
    }

    @Override
    public Resource<byte[]> encode(Resource<Drawable> resource, Options options) {
        Drawable drawable = resource.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new pooled resource, so the JPEG encoder recycles this
            // wrapper and not the incoming drawable resource.
            BitmapResource converted = BitmapResource.obtain(((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapEncoder.encode(converted, options);
        } else if (drawable instanceof AnimatedDrawable) {
            return gifEncoder.encode(resource, options);
        }
        // Any other drawable type yields null, which callers must handle.
        return null;
    }
}
