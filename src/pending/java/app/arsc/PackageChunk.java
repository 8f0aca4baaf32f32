/*
 * Parses a chunk of type 512 from a buffer positioned after its base header: a 32-bit id, a
 * 128-char name field, then four 32-bit fields, of which the first and third are kept as
 * typeStrings and keyStrings. The reads must stay in this order, because each field sits at a
 * fixed offset.
 */
package app.arsc;

import app.bytes.ByteUtils;
import app.parser.ResValueReader;
import app.res.ResChunk;
import app.util.MiscHelpers;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;

public final class PackageChunk
		extends ResChunk {

	public final int typeStrings;
	public final int keyStrings;
	public final int id;


	public PackageChunk(int headerSize, long size, ByteBuffer buffer) {
		super(512, headerSize, size);

		// read header
		id = (int) MiscHelpers.readUInt32(buffer);
		Charset charset = ResValueReader.CHARSET;
		// package name: 128 UTF-16 chars, cut at the first NUL
		StringBuilder builder = new StringBuilder(128);
		// Always consumes 256 bytes, read in the buffer's byte order, so the fields after the name
		// start at the same offset whatever the name holds.
		for (int i = 0; i < 128; i++) {
			builder.append(buffer.getChar());
		}
		String name = builder.toString();
		for (int i = 0; i < name.length(); i++) {
			if (name.charAt(i) == '\0') {
				name.substring(0, i);
				break;
			}
		}
		// last public type/key ids are read and ignored
		typeStrings = ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
		ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
		keyStrings = ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
		ByteUtils.unsignedToInt(buffer.getInt() & 0xFFFFFFFFL);
	}
}
