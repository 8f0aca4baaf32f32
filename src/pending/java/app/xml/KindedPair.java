/*
 * Pairs two objects under an int kind, which picks how the kind-only constructor fills them and
 * how toString renders them.
 */
package app.xml;

import app.array.ArrayBuffer;
import app.collection.KeyValueMap;
import app.llm.ByteReader;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;

public final class KindedPair {

    public final int kind;

    public final Object first;

    public final Object second;

    public KindedPair(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public KindedPair(int kind) {
        this.kind = kind;
        // Kind 2 builds a ByteReader with a KeyValueMap; every other kind, including 0, gets a
        // 16-slot Reference buffer with a ReferenceQueue.
        switch (kind) {
            default:
                this.first = new ArrayBuffer(new Reference[16]);
                this.second = new ReferenceQueue();
            break;
            case 2:
                this.first = new ByteReader();
                this.second = new KeyValueMap();
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            default:
                return super.toString();
            case 0:
                // Both parts must be Strings or null, as the three-argument constructor can
                // supply; any other object throws ClassCastException.
                return (String) this.first + "=" + ((String) this.second);
        }
    }
}
