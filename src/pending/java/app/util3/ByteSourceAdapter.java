/*
 * Adds no behaviour; it only forwards config to TextSourceBase.
 */
package app.util3;

public final class ByteSourceAdapter extends TextSourceBase {
    public ByteSourceAdapter(TextSourceConfig config) {
        super(config);
    }
}
