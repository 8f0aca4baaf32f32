/*
 * Chunk of type 515 whose body, after the base header, starts with one 32-bit count, read from the
 * buffer's current position into an int.
 */
package app.arsc;

import app.res.ResChunk;
import app.util.MiscHelpers;

import java.nio.ByteBuffer;

public final class LibraryChunk extends ResChunk {

	public final int count;

	public LibraryChunk(int headerSize,
						int size, ByteBuffer buffer) {
		super(515, headerSize, size);
		this.count = (int) MiscHelpers.readUInt32(buffer);
	}
}
