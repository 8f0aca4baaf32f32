/*
 * A ResChunk subtype that passes type, header size and size up.
 */
package app.xml;

import app.res.ResChunk;

public final class TextNode extends ResChunk {
    public TextNode(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }
}
