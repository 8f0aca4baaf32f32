package app.share;

import app.adapter.ItemTransform;

/**
 * The text for each byte is produced by ItemTransform(2).
 */
public final class ByteArrayHexEncoder {
    public static final String toHexString(byte[] bytes) {
        // Joins the transformed bytes with no separator
        return E7.p_2.o0(bytes, "", new ItemTransform(2), 30);
    }
}
