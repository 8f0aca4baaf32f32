/*
 * A ResChunk subtype that passes type, header size and size up.
 */
package app.xml;

import app.res.ResChunk;

public final class ElementNode extends ResChunk {
    public ElementNode(int type, int headerSize, long size) {
        super(type, headerSize, size);
    }
}
