/*
 * Parses a binary XML stream up to the end of its string pool and writes a modified copy to a
 * caller's stream. replaceStringPoolEntry reads the outer chunk header through readChunkHeader,
 * then the string pool header, offsets, string bytes and style words into a StringPoolData,
 * decoding each string. It then reads the next chunk header, rewinds to the mark, copies every
 * byte consumed so far, writes the given string as 256 bytes of UTF-16LE, and copies the rest of
 * the input. The reader and chunkType fields are shared state both methods update.
 */
package app.axml;

import axmlio.AxmlReader;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.logging.Logger;

public final class AxmlEditor {
    /**
     * Type of the last chunk header read by readChunkHeader, or -1 once the stream ended before a
     * header.
     */
    public ChunkTag chunkType;
    public AxmlReader reader;

    static {
        Logger.getLogger(AxmlEditor.class.getName());
    }

    public final void replaceStringPoolEntry(BufferedOutputStream stream, String s) throws IOException {
        // This count is used twice: as the mark limit and as the total length from which the
        // copied prefix length is worked out.
        int available = this.reader.input.available();
        if (available == 0) {
            // The stream does not report its size, so buffer it fully in memory first
            ByteArrayOutputStream buffered = new ByteArrayOutputStream();
            byte[] chunk = new byte[2048];
            while (true) {
                int read = this.reader.data.read(chunk, 0, 2048);
                if (read == -1) {
                    break;
                }
                buffered.write(chunk, 0, read);
            }
            buffered.close();
            ByteArrayInputStream copy = new ByteArrayInputStream(buffered.toByteArray());
            BufferedInputStream input;
            this.reader = new AxmlReader(input = new BufferedInputStream(copy));
            available = input.available();
        }
        // Marking with the full length lets reset return here even after every byte up to the next
        // chunk has been read.
        this.reader.input.mark(available);
        readChunkHeader();
        short headerType = chunkType.value;
        this.reader.data.skipBytes(4);
        AxmlReader reader = this.reader;
        StringPoolData pool = new StringPoolData();
        reader.setPosition(0);
        // The six header ints are read in this fixed order: chunk size, string count, style count,
        // flags, strings start, styles start.
        pool.chunkSize = reader.readInt();
        pool.stringCount = reader.readInt();
        pool.styleCount = reader.readInt();
        pool.flags = reader.readInt();
        pool.stringsStart = reader.readInt();
        pool.stylesStart = reader.readInt();
        // Flag bit 0x100 selects UTF-8 entries; without it entries are UTF-16LE.
        pool.isUtf8 = (pool.flags & 0x100) != 0;
        // Each offset entry takes 4 bytes, so neither count can exceed chunkSize / 4; a 64-byte
        // chunk allows at most 16 entries.
        if (pool.chunkSize < 0 || pool.chunkSize > available
                || pool.stringCount < 0 || pool.stringCount > pool.chunkSize / 4
                || pool.styleCount < 0 || pool.styleCount > pool.chunkSize / 4
                || pool.stringsStart < 0 || pool.stringsStart > pool.chunkSize
                || pool.stylesStart < 0 || pool.stylesStart > pool.chunkSize) {
            throw new IOException("Invalid string pool header.");
        }
        int stringCount = pool.stringCount;
        int[] offsets = new int[stringCount];
        for (int index = 0; index < stringCount; index++) {
            offsets[index] = reader.readInt();
        }
        pool.stringOffsets = offsets;
        int styleCount = pool.styleCount;
        if (styleCount != 0) {
            int[] styleOffsets = new int[styleCount];
            for (int index = 0; index < styleCount; index++) {
                styleOffsets[index] = reader.readInt();
            }
        }
        int stylesStart = pool.stylesStart;
        // String bytes run up to the styles section, or to the chunk end when there are no styles;
        // with stringsStart 40, stylesStart 0 and chunkSize 120 this gives 80 bytes.
        int stringDataSize = (stylesStart == 0 ? pool.chunkSize : stylesStart) - pool.stringsStart;
        if (stringDataSize < 0) {
            throw new IOException("Invalid string data size (" + stringDataSize + ").");
        }
        if (stringDataSize % 4 != 0) {
            throw new IOException("String data size is not multiple of 4 (" + stringDataSize + ").");
        }
        byte[] stringData = pool.data = new byte[stringDataSize];
        reader.data.readFully(stringData, 0, stringDataSize);
        pool.strings = new ArrayList<>();
        for (int index = 0; index < pool.stringCount; index++) {
            ArrayList strings = pool.strings;
            int[] stringOffsets;
            String value;
            // An index without an offset yields a null entry, so list positions still match string
            // indices.
            if (index >= 0 && (stringOffsets = pool.stringOffsets) != null && index < stringOffsets.length) {
                int start = stringOffsets[index];
                int length;
                if (!pool.isUtf8) {
                    // UTF-16 entries start with a 16-bit character count
                    byte[] bytes = pool.data;
                    checkRange(start, 2, bytes.length);
                    int high = (bytes[start + 1] & 0xff) << 8;
                    // Bytes 0x05 0x00 give a count of 5 characters, so 10 bytes are decoded
                    // starting two bytes later.
                    length = (bytes[start] & 0xff | high) * 2;
                    start += 2;
                } else {
                    // UTF-8 entries start with the character count, then the byte count
                    checkRange(start, 2, pool.data.length);
                    // For bytes 0x03 0x03 'a' 'b' 'c', the first length takes one byte, so next is
                    // start + 1; the second decodes to 3 with width 1, so three bytes from start +
                    // 2 are decoded.
                    int next = start + StringPoolData.decodeLength(start, pool.data)[1];
                    checkRange(next, 2, pool.data.length);
                    int[] decoded = StringPoolData.decodeLength(next, pool.data);
                    start = next + decoded[1];
                    length = decoded[0];
                }
                // Every entry's range is checked against the string bytes before decoding, so a
                // bad offset throws IOException instead of reading outside the array.
                checkRange(start, length, pool.data.length);
                value = (pool.isUtf8 ? StringPoolData.utf8Decoder : StringPoolData.utf16Decoder)
                        .decode(ByteBuffer.wrap(pool.data, start, length)).toString();
            } else {
                value = null;
            }
            strings.add(value);
        }
        int styleStart = pool.stylesStart;
        if (styleStart != 0) {
            // Style data fills the rest of the chunk and is read as 4-byte words.
            int styleDataSize = pool.chunkSize - styleStart;
            int remainder = styleDataSize % 4;
            if (remainder != 0) {
                throw new IOException("Style data size is not multiple of 4 (" + styleDataSize + ").");
            }
            int styleWords = styleDataSize / 4;
            int[] styleData = new int[styleWords];
            for (int index = 0; index < styleWords; index++) {
                styleData[index] = reader.readInt();
            }
            if (remainder >= 1) {
                while (true) {
                    int left = remainder - 1;
                    if (remainder <= 0) {
                        break;
                    }
                    reader.data.skipBytes(1);
                    remainder = left;
                }
            }
        }
        // The header of the chunk after the string pool, plus the 4 bytes skipped after it, become
        // part of the copied prefix.
        readChunkHeader();
        short nextType = chunkType.value;
        this.reader.data.skipBytes(4);
        // available minus remaining is the number of bytes consumed so far; with 1000 available
        // and 600 remaining, 400 bytes are copied before the new string.
        int remaining = this.reader.input.available();
        this.reader.resetPosition();
        // Both the reader's position and the buffered stream go back to the mark, so the prefix is
        // read again from the start.
        this.reader.input.reset();
        DataOutputStream out = new DataOutputStream(stream);
        for (int index = 0; index < available - remaining; index++) {
            out.writeByte(this.reader.data.readByte());
        }
        this.reader.resetPosition();
        // Write the new string as UTF-16LE, padded with zeros to 256 bytes
        char[] chars = s.toCharArray();
        int length = chars.length;
        for (int index = 0; index < length; index++) {
            // Each char is written low byte first, so 'A' (0x41) becomes 0x41 0x00.
            short character = (short) chars[index];
            out.writeByte(character & 0xff);
            out.writeByte(character >>> 8 & 0xff);
        }
        // Ten characters use 20 bytes and leave 236 zero bytes; above 128 characters the result is
        // negative, no padding is written and the entry exceeds 256 bytes.
        int padding = 256 - length * 2;
        for (int index = 0; index < padding; index++) {
            out.writeByte(0);
        }
        // Everything after the prefix is copied unchanged until end of stream.
        byte[] rest = new byte[1024];
        while (true) {
            int read = this.reader.data.read(rest, 0, 1024);
            if (read == -1) {
                break;
            }
            out.write(rest, 0, read);
        }
        out.flush();
        // Closing the DataOutputStream also closes the caller's stream.
        out.close();
    }

    /**
     * Writing the test as offset > limit - count avoids int overflow in offset + count; offset 10,
     * count 4, limit 12 fails because 10 > 8.
     */
    private static void checkRange(int offset, int count, int limit) throws IOException {
        if (offset < 0 || count < 0 || offset > limit - count) {
            throw new IOException("String pool entry out of range (" + offset + ").");
        }
    }

    /**
     * The chunk type is two bytes, low byte first, so 0x03 0x00 gives 3. End of stream during
     * those two bytes sets the type to -1; end of stream later in the header propagates as
     * EOFException.
     */
    public final void readChunkHeader() throws IOException {
        AxmlReader reader = this.reader;
        int high;
        byte low;
        ChunkTag tag;
        try {
            DataInputStream data = reader.data;
            byte[] buffer = reader.buffer;
            data.readFully(buffer, 0, 2);
            high = (buffer[1] & 0xff) << 8;
            low = buffer[0];
        } catch (EOFException e) {
            tag = new ChunkTag((short) -1);
            chunkType = tag;
            return;
        }
        DataInputStream data = reader.data;
        // The two header-size bytes and the chunk-size int are read and dropped, leaving the
        // stream just past the 8-byte header.
        data.readByte();
        data.readByte();
        reader.readInt();
        tag = new ChunkTag((short) (high | low & 0xff));
        chunkType = tag;
    }

    /**
     * Immutable holder for a chunk type value.
     */
    public static final class ChunkTag {
        public final short value;

        public ChunkTag(short value) {
            this.value = value;
        }
    }
}
