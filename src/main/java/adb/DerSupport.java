/*
 * Reads single DER fields from a byte array, advancing a shared position so that consecutive calls
 * walk through the fields in order.
 */
package adb;

/// Minimal DER tag-length-value field reader.
public final class DerSupport {
    public static final DerSupport INSTANCE = new DerSupport();

    public static final class DerReader {
        public final byte[] data;
        public int position;

        public DerReader(byte[] data) {
            this.data = data;
        }

        // Reads one field with the given tag and returns its value bytes.
        public final byte[] readTaggedBytes(int expectedTag) {
            int tag = data[position++] & 0xFF;
            // The position has already moved past the tag byte when this throws.
            if (tag != expectedTag) throw new IllegalArgumentException("unexpected tag");
            int length = data[position++] & 0xFF;
            // A length byte of 0x80 or more gives the count of length bytes that follow, and only
            // 1 to 3 are accepted. For example, 0x82 0x01 0x00 reads two bytes and yields a length
            // of 256.
            if (length >= 0x80) {
                int bytes = length & 0x7F;
                if (bytes < 1 || bytes >= 4) throw new IllegalArgumentException("unsupported length");
                length = 0;
                for (int index = 0; index < bytes; index++) {
                    length = (length << 8) | (data[position++] & 0xFF);
                }
            }
            if (position + length > data.length) throw new IllegalArgumentException("truncated");
            byte[] out = kotlin.collections.ArraysKt.copyOfRange(data, position, position + length);
            position += length;
            return out;
        }
    }
}
