/*
 * Decodes one block of a sorted, prefix-compressed key table read through a ByteSource.
 * readChunkHeader must run first: it loads the block with fillBuffer, inflates it when the type
 * byte is 103, and finds the key range and the trailing table of 3-byte restart offsets. findMatch
 * then places cursor at a key. To do so it uses readStoredBlock to rebuild each key into window
 * and skipField to step over the value that follows it. The read helpers all advance the shared
 * cursor over buffer.
 */
package archive.writer;

import diagnostics.Diagnostics;
import storage.ByteSource;
import util.ByteUtils;
import core.InflaterPool;
import core.ObjectId;
import strings.StringDecoder;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/** Reads and decodes a single block from a {@link ByteSource}. */
public final class ZipReader {
    /**
     * Returns, without throwing, the IOException that callers throw for malformed blocks. Its
     * message is null, and e, which may itself be null, becomes the cause.
     */
    public static IOException wrapFormatError(DataFormatException e) {
        Diagnostics.get();
        return new IOException(null, e);
    }

    /**
     * Shared decoding state: buffer holds the block and length counts its valid bytes, cursor is
     * the next read offset, start and end bound the keys, dataStart is where the restart table
     * begins, count is how many entries it has, and type is the block's type byte.
     */
    public byte type;
    public int cursor;
    public int length;
    public int count;
    public int dataStart;
    public int start;
    public int end;
    /**
     * This is the source position just past the bytes most recently read or inflated.
     */
    public long basePosition;
    /**
     * limit is the length of the key now in window. flags keeps the low 3 bits of that key's
     * header varint, which skipField reads.
     */
    public int limit;
    public int flags;
    public byte[] buffer;
    /**
     * Holds the last key rebuilt by readStoredBlock. It starts at 256 bytes and only ever grows.
     */
    public byte[] window = new byte[256];

    /** Compares {@code name} with the last key read into {@code window}. */
    public final boolean verifyChecksum(byte[] name, boolean match) {
        int nameLen = name.length;
        // For type 103, the last 9 bytes of the key are left out of the length used for
        // comparison.
        int reachedEnd = limit - (type == 103 ? 9 : 0);

        // With match set, the method tests whether name is a prefix of the key: window "abcdef"
        // (limit 6) and name "abc" pass because 6 >= 3 and the 3-byte compare returns 0. Otherwise
        // name is compared against all reachedEnd key bytes.
        if (match) {
            return reachedEnd >= nameLen && AutomationBridgeExecutor.compare(name, name.length, window, 0, name.length) == 0;
        } else {
            return AutomationBridgeExecutor.compare(name, name.length, window, 0, reachedEnd) == 0;
        }
    }

    public final void readStoredBlock() {
        // The key header is two varints: first the number of bytes shared with the previous key,
        // then a value whose high bits give the new suffix length and whose low 3 bits are kept in
        // flags.
        int prefixLen = readVarInt();
        int suffixLen = readVarInt();
        flags = suffixLen;
        suffixLen = suffixLen >>> 3;
        // Rejects a shared prefix longer than the previous key, or a suffix that would run past
        // the block.
        if (prefixLen < 0 || prefixLen > limit || suffixLen > length - cursor) {
            throw new IllegalStateException();
        }
        int total = prefixLen + suffixLen;
        if (total > window.length) {
            // Grows window to at least double its size: a 300-byte key in a 256-byte window gives
            // a new capacity of 512.
            int cap = Math.max(total, window.length * 2);
            window = Arrays.copyOf(window, cap);
        }
        // Keeps the first prefixLen bytes of the previous key and appends the suffix, so keys must
        // be read in order starting from a restart point.
        System.arraycopy(buffer, cursor, window, prefixLen, suffixLen);
        cursor += suffixLen;
        limit = total;
    }

    public final void readChunkHeader(ByteSource source, final long blockPos, final int blockSize) throws IOException {
        fillBuffer(source, blockPos, blockSize);

        cursor = 0;
        // the block at position 0 starts with a 24-byte header
        if (blockPos == 0) {
            // A source that holds only its 24-byte header yields an empty block of type 82 with no
            // keys.
            if (length == 24) {
                type = 82;
                cursor = 24;
                count = 0;
                dataStart = length;
                start = dataStart;
                end = dataStart;
                return;
            }
            cursor = 24;
        }

        if (length - cursor < 4) {
            throw wrapFormatError(null);
        }
        // The high byte is the block type and the low 24 bits are its declared length, which is
        // compared against length.
        int typeAndLen = ByteUtils.readInt32(cursor, buffer);
        cursor += 4;
        type = (byte) (typeAndLen >>> 24);
        int len = typeAndLen & 0x00ffffff;
        // A type 103 block is inflated into a new array of the declared length. Its first 4 bytes
        // are copied unchanged from the raw buffer.
        if (type == 103) {
            int ptr = 4;
            if (len < ptr) {
                throw wrapFormatError(null);
            }
            byte[] dst = new byte[len];
            System.arraycopy(buffer, 0, dst, 0, ptr);
            Inflater inf = InflaterPool.get();
            try {
                int bytesRead;
                inf.setInput(buffer, cursor, length - cursor);
                for (; ; ) {
                    bytesRead = inf.inflate(dst, ptr, len - ptr);
                    ptr += bytesRead;
                    if (inf.finished()) {
                        break;
                    }
                    // When the inflater stalls for input, more of the source is read, starting
                    // after the compressed bytes consumed so far. A stall while input is still
                    // left is a format error.
                    if (bytesRead <= 0 && inf.needsInput()) {
                        final long p = blockPos + 4 + inf.getBytesRead();
                        fillBuffer(source, p, blockSize);
                        inf.setInput(buffer, 0, length);
                    } else if (bytesRead <= 0) {
                        throw wrapFormatError(null);
                    }
                }
                basePosition = blockPos + 4 + inf.getBytesRead();
            } catch (DataFormatException ex) {
                throw wrapFormatError(ex);
            } finally {
                // The pooled inflater is released on every path, including errors.
                InflaterPool.release(inf);
            }
            buffer = dst;
            length = len;
        } else if (length < len) {
            fillBuffer(source, blockPos, len);
        } else if (length > len) {
            length = len;
        }
        if (type != 82) {
            if (length - cursor < 2) {
                throw wrapFormatError(null);
            }
            // The block ends with a 2-byte restart count, preceded by 3 bytes per restart offset:
            // length 100 with count 4 gives dataStart 100 - 14 = 86.
            count = ByteUtils.readUInt16(length - 2, buffer);
            dataStart = length - (2 + 3 * count);
            if (dataStart < cursor) {
                throw wrapFormatError(null);
            }
            start = cursor;
            end = dataStart;
        } else {
            // Type 82 holds no keys, so the key range is empty.
            end = start = cursor;
        }
    }

    public final void fillBuffer(ByteSource source, final long position, final int blockSize) throws IOException {
        ByteBuffer b = source.read(blockSize, position);
        // The number of bytes read is taken from the returned buffer's position, not its limit.
        length = b.position();

        if (length <= 0) {
            throw wrapFormatError(null);
        } else if (b.hasArray() && b.arrayOffset() == 0) {
            buffer = b.array();
        } else {
            buffer = new byte[length];
            ((Buffer) b).flip();
            b.get(buffer);
        }
        basePosition = position + length;
    }

    public final ObjectId readDigest() {
        // An id is 20 raw bytes taken at cursor.
        ObjectId id = ObjectId.fromBytes(cursor, buffer);
        cursor += 20;
        return id;
    }

    public final String readString() {
        // A string is length-prefixed: a varint byte count, then that many bytes decoded as UTF-8.
        int n = readVarInt();
        String s = StringDecoder.decode(StandardCharsets.UTF_8, buffer, cursor, cursor + n);
        cursor += n;
        return s;
    }

    /** @return variable length integer encoded into the block. */
    public final int readVarInt() {
        int p = cursor;
        byte b = buffer[p++];
        int r = b & 0x7f;
        while ((b & 0x80) != 0) {
            b = buffer[p++];
            // Each continuation byte adds 1 before the shift, so no value has two encodings: bytes
            // 0x80 0x00 decode to (0 + 1) << 7 = 128, while 0x7f alone decodes to 127.
            r = ((r + 1) << 7) | (b & 0x7f);
        }
        cursor = p;
        return r;
    }

    public final long readVarLong() {
        int p = cursor;
        byte b = buffer[p++];
        long r = b & 0x7f;
        while ((b & 0x80) != 0) {
            b = buffer[p++];
            // Uses the same encoding as readVarInt, but with a long accumulator.
            r++;
            r <<= 7;
            r |= (b & 0x7f);
        }
        cursor = p;
        return r;
    }

    /**
     * Binary search over the restart points, then linear scan of the keys.
     *
     * @return 0 when positioned at or before {@code name}, -1 when {@code name} sorts before the first key, or the
     *         positive comparison result when the end of the keys was reached.
     */
    public final int findMatch(byte[] name) {
        // The binary search uses restart keys, which are stored whole, so each one is compared
        // straight from buffer.
        int lo = 0;
        int hi = count;
        int ptr;
        do {
            final int mid = (lo + hi) >>> 1;
            ptr = ByteUtils.readUInt24(dataStart + mid * 3, buffer);
            // Skips one byte at the restart offset, where readStoredBlock would read the prefix
            // length, and then reads the suffix length.
            cursor = ptr + 1;
            int prefixAndSuffixLen = readVarInt();
            int suffixLen = prefixAndSuffixLen >>> 3;

            final int cmp = AutomationBridgeExecutor.compare(name, name.length, buffer, cursor, suffixLen);
            if (cmp < 0) {
                hi = mid;
            } else if (cmp == 0) {
                // An exact restart match leaves cursor at the start of that key, so
                // readStoredBlock can decode it next.
                cursor = ptr;
                return 0;
            } else {
                lo = mid + 1;
            }
        } while (lo < hi);
        // When name sorts before every restart key, cursor is reset to the first key.
        if (lo == 0) {
            cursor = start;
            return -1;
        }
        // The scan starts from the last restart key not greater than name: with restarts b, f, m
        // and name g, lo ends at 2, so scanning starts at f.
        cursor = ByteUtils.readUInt24(dataStart + (lo - 1) * 3, buffer);
        for (; ; ) {
            final int lastPtr = cursor;
            readStoredBlock();
            int cmp = AutomationBridgeExecutor.compare(name, name.length, window, 0, limit);
            // When name sorts after this key, its value is skipped and the scan continues.
            // Reaching end returns the positive result with cursor left at end.
            if (cmp > 0){
                skipField();
                if (cursor < end) {
                    continue;
                }
                return cmp;
            }
            // Rewinds so that the next readStoredBlock reads again the first key not less than
            // name.
            cursor = lastPtr;

            return cmp < 0 && lastPtr == start ? -1 : 0;
        }
    }

    /** Skips the value following the current key; its layout depends on the block type. */
    public final void skipField() {
        // A type 103 value with flags 1 spans 40 raw bytes, two length-prefixed byte runs, a
        // varlong, 2 fixed bytes and one more length-prefixed run.
        if (type == 103) {
            int extType = flags & 7;
            if (extType == 0) {
                return;
            } else if (extType == 1) {
                cursor += 40;
                int bytes = readVarInt();
                cursor += bytes;
                bytes = readVarInt();
                cursor += bytes;
                readVarLong();
                cursor += 2;
                bytes = readVarInt();
                cursor += bytes;
                return;
            }
        } else if (type == 114) {
            // A type 114 value starts with a varlong. Flags 1 and 2 then add one or two 20-byte
            // ids, and flags 3 adds a length-prefixed run.
            readVarLong();
            int extType = flags & 7;
            if (extType == 0) {
                return;
            } else if (extType == 1) {
                cursor += 20;
                return;
            } else if (extType == 2) {
                cursor += 20 * 2;
                return;
            } else if (extType == 3) {
                int n1 = readVarInt();
                cursor += n1;
                return;
            }
        } else if (type == 111) {
            // A type 111 value holds flags & 7 varints, or, when that is 0, a leading varint count
            // followed by that many varints.
            int n = flags & 7;
            if (n == 0) {
                n = readVarInt();
            }
            for (; n > 0; n--) {
                readVarInt();
            }
            return;
        } else if (type == 105) {
            readVarInt();
            return;
        }
        // Any other block type, or any flag value not handled above, throws.
        throw new IllegalStateException();
    }
}
