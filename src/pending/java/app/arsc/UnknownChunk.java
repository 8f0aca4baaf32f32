/*
 * Chunk for any type id not handled by a dedicated class; it keeps only the base header values.
 */
package app.arsc;

import app.res.ResChunk;

public final class UnknownChunk
		extends ResChunk {

	public UnknownChunk(int type, int headerSize, long size) {
		super(type, headerSize, size);
	}
}
