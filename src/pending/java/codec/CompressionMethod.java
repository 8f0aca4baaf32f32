package codec;

import io.exception.WrappedIoException;

/** Method used to pack entry data. */
public enum CompressionMethod {
    /** Data stored as-is, no compression. */
    STORE(0),

    /** Data is deflated. */
    DEFLATE(8),

    /** Data is encrypted with AES. */
    AES_INTERNAL_ONLY(99);

    public final int code;

    CompressionMethod(int c) {
        code = c;
    }

    /**
     * Determine a method from the short code.
     *
     * @param id code identifying the method.
     * @return the matching method.
     * @throws WrappedIoException the value is not recognized.
     */
    public static CompressionMethod fromCode(int id) throws WrappedIoException {
        for (CompressionMethod method : values()) {
            if (method.code == id) {
                return method;
            }
        }
        throw new WrappedIoException("Unknown compression method");
    }
}
