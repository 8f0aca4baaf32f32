/*
 * Append-only buffer of five-slot arrays chained through their last slot; size counts entries in
 * the current chunk only, not in the whole buffer.
 */
package app.util.concurrent;

public final class ChunkedArrayBuffer<T> {
   private static final int BUFFERS_COUNT = 5;
   public final Object[] firstChunk = new Object[BUFFERS_COUNT];
   public int size;
   public Object[] currentChunk;

   public ChunkedArrayBuffer() {
      this.currentChunk = this.firstChunk;
   }

   // The last slot of a full chunk links to the next chunk
   public final void add(T val) {
      int idx = this.size;
      T[] curr;
      // Example: after four adds size is 4, so the fifth add links a new chunk into slot 4, stores
      // the value at its index 0 and resets size to 1.
      if(idx == BUFFERS_COUNT - 1) {
         curr = (T[]) new Object[BUFFERS_COUNT];
         this.currentChunk[BUFFERS_COUNT - 1] = curr;
         this.currentChunk = curr;
         idx = 0;
      }

      this.currentChunk[idx] = val;
      this.size = idx + 1;
   }
}
