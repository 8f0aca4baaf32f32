package app.arsc;

import app.bytes.ByteUtils;
import app.res.ResChunk;

import java.nio.ByteBuffer;

/**
 * Parses a chunk of type 514: an id byte, then a skipped byte and 16-bit field, then the entry
 * count, leaving the buffer just past the count.
 */
public final class TypeSpecChunk
		extends ResChunk {

	public final int entryCount;
	public final byte id;

	public TypeSpecChunk(int headerSize, long size,
						 ByteBuffer buffer) {
		super(514, headerSize, size);
		id = (byte) (buffer.get() & 0xFF);
		buffer.get();
		buffer.getShort();
		entryCount = ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
	}
}
