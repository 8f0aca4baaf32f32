/*
 * Parses a chunk of type 513: an id byte, a flags byte, a skipped 16-bit field, the entry count
 * and entries start. Then comes a config block, from which language, country and density are kept.
 * The block is skipped to its declared end so the buffer stays aligned.
 */
package app.arsc;

import app.bytes.ByteUtils;
import app.res.ResChunk;

import java.nio.ByteBuffer;

public final class TypeChunk
		extends ResChunk {

	public final byte flags;
	public final int entriesStart;
	public final int entryCount;
	public final byte id;
	public final ResConfig config;

	public TypeChunk(int headerSize, long size,
					 ByteBuffer buffer) {
		super(513, headerSize, size);

		id = (byte) (buffer.get() & 0xFF);
		this.flags = (byte) (buffer.get() & 0xFF);
		buffer.getShort();
		entryCount = ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
		entriesStart = ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
		long p1 = buffer.position();
		ResConfig config = new ResConfig();
		// This first config int, held in the local id, is taken as the config block's length in
		// bytes and drives the skip below.
		long id = buffer.getInt() & 0xFFFFFFFFL;
		buffer.getShort();
		buffer.getShort();
		byte[] language = new byte[2];
		buffer.get(language);
		// Zero bytes are removed, so an unset code becomes an empty string; new String uses the
		// platform default charset.
		config.language = new String(language).replace("\000", "");
		byte[] country = new byte[2];
		buffer.get(country);
		config.country = new String(country).replace("\000", "");
		buffer.get();
		buffer.get();
		short density = (short) (buffer.getShort() & 0xFFFF);
		config.density = density;
		// skip the rest of the config block
		int y = (int) (id - (buffer.position() - p1));
		// Sixteen bytes are read after p1, so a config whose first int is 64 gives y = 48 bytes
		// skipped.
		buffer.position(buffer.position() + y);
		this.config = config;
	}
}
