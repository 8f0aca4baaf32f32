/*
 * A ResChunk subtype that passes type, header size and size up.
 */
package app.xml;

import app.res.ResChunk;

public final class DocumentNode extends ResChunk {
    public DocumentNode(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }
}
