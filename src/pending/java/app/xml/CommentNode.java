/*
 * A ResChunk subtype that passes type, header size and size up.
 */
package app.xml;

import app.res.ResChunk;

public final class CommentNode extends ResChunk {
    public CommentNode(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }
}
