/*
 * Holds the parsed fields of one string pool chunk plus shared UTF-16LE and UTF-8 decoders.
 * decodeLength reads the variable-width length prefixes used by UTF-8 entries.
 */
package app.axml;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.ArrayList;

public final class StringPoolData {
    public static final CharsetDecoder utf16Decoder = Charset.forName("UTF-16LE").newDecoder();
    public static final CharsetDecoder utf8Decoder = Charset.forName("UTF-8").newDecoder();
    public byte[] data;
    public int chunkSize;
    public int flags;
    public boolean isUtf8;
    public int[] stringOffsets;
    public int stringCount;
    public ArrayList strings;
    public int stringsStart;
    public int styleCount;
    public int stylesStart;

    /**
     * A clear high bit means a one-byte value; otherwise the low 7 bits are the high part of a
     * two-byte value. Bytes 0x81 0x02 give (1 << 8) | 2 = 258 with width 2. Returns {value,
     * width}.
     */
    public static final int[] decodeLength(int offset, byte[] data) {
        byte first = data[offset];
        int value = first & 0x7f;
        if (((first & 0x80) != 0 ? 1 : 0) == 0) {
            return new int[]{value, 1};
        }
        return new int[]{data[offset + 1] & 0xff | value << 8, 2};
    }
}
