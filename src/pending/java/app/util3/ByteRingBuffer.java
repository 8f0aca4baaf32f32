/*
 * A fixed 4096-byte circular buffer for threads that exchange byte blocks. readPos marks the
 * oldest unread byte and count is the number of unread bytes. Both methods lock this object: read
 * waits while the buffer is empty, write waits while it is full, and each wakes all waiters after
 * moving data.
 */
package app.util3;

public final class ByteRingBuffer {
    public final byte[] buffer = new byte[4096];
    public int readPos;
    public int count;

    /**
     * Fills data from index 0. It may return fewer bytes than length when fewer are stored.
     */
    public final int read(int length, byte[] data) throws InterruptedException {
        if (length > data.length) {
            throw new IllegalArgumentException("length + offset > buffer.length");
        }
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        if (length == 0) {
            return 0;
        }
        synchronized (this) {
            while (count == 0) {
                this.wait();
            }
            int bufTotal = buffer.length;
            int totalRead = 0;
            int dataPos = 0;
            while (length > 0 && count > 0) {
                // Example: readPos 4000, count 200, length 150. The first chunk is min(150, 96,
                // 200) = 96, readPos wraps to 0, and a second chunk of 54 follows.
                int chunk = Math.min(length, Math.min(bufTotal - readPos, count));
                System.arraycopy(buffer, readPos, data, dataPos, chunk);
                readPos += chunk;
                if (readPos >= bufTotal) {
                    readPos = 0;
                }
                count -= chunk;
                length -= chunk;
                dataPos += chunk;
                totalRead += chunk;
            }
            // Freed space may let any waiting writer go on.
            this.notifyAll();
            return totalRead;
        }
    }

    public final int write(int bufStart, int length, byte[] source) throws InterruptedException {
        if (length + bufStart > source.length) {
            throw new IllegalArgumentException("length + offset > buffer.length");
        }
        if (length < 0) {
            throw new IllegalArgumentException("length < 0");
        }
        if (length == 0) {
            return 0;
        }
        synchronized (this) {
            int currentEnd;
            int bufTotal = buffer.length;
            while (bufTotal == count) {
                this.wait();
            }

            // Only one contiguous free run is filled per call. Example: readPos 4000 and count 200
            // give freePos 4200, wrapped to 104, with a free run of 4000 - 104 = 3896. Callers
            // needing every byte written must call again.
            int freePos = readPos + count;
            if (freePos >= bufTotal) {
                freePos -= bufTotal;
                currentEnd = readPos - freePos;
            } else {
                currentEnd = bufTotal - freePos;
            }

            currentEnd = Math.min(currentEnd, length);
            System.arraycopy(source, bufStart, buffer, freePos, currentEnd);
            count += currentEnd;

            // New data may let any waiting reader go on, also when the buffer was not empty.
            this.notifyAll();
            return currentEnd;
        }
    }
}
