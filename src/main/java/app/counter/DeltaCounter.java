/*
 * Holds one public int, count, and gives it value semantics: two DeltaCounter objects are equal
 * exactly when their counts match, their hash is derived from that count, and they print as
 * DeltaCounter(count=N).
 */
package app.counter;

public final class DeltaCounter {
    public int count = 0;

    public DeltaCounter() {
        this(0);
    }

    // The argument is not stored; count always starts at 0.
    public DeltaCounter(int value) {
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // The instanceof test also rejects null, so equals(null) returns false.
        if (!(other instanceof DeltaCounter)) {
            return false;
        }
        DeltaCounter counter = (DeltaCounter) other;
        return count == counter.count;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public final String toString() {
        return new StringBuilder("DeltaCounter(count=").append(count).append(')').toString();
    }
}
