/*
 * Open-addressing hash set of HashKey values with linear probing over a power-of-two table. table,
 * mask and threshold start unset and must be assigned before add. Lookups use equals on a spread
 * hash, add grows the table once size reaches threshold, and shiftBack closes the gap after a
 * removal.
 */
package app.util.concurrent;

import app.handles.HashKey;

public final class IdentityHashSet<T> {
   public int mask;
   public int size;
   public int threshold;
   public T[] table;

   // Open addressing with linear probing; grows by doubling once size reaches threshold
   public final void add(HashKey key) {
      T[] table = this.table;
      int mask = this.mask;
      // The hash is multiplied by a fixed constant and its upper 16 bits are folded down before
      // masking, so keys differing mainly in high bits still spread over a small table.
      int hash = key.hashCode() * -1640531527;
      int index = (hash ^ hash >>> 16) & mask;
      T current = table[index];
      probe: {
         if(current != null) {
            if(current.equals(key)) {
               return;
            }

            Object next;
            do {
               index++;
               index &= mask;
               next = table[index];
               if(next == null) {
                  break probe;
               }
            } while(!next.equals(key));

            return;
         }
      }

      // Reached with index at the first empty slot on the probe path; a key that is already
      // present returns earlier without changes.
      table[index] = (T) key;
      int newSize = size + 1;
      size = newSize;
      if(newSize >= threshold) {
         T[] oldTable = this.table;
         int length = oldTable.length;
         int newCapacity = length << 1;
         int newMask = newCapacity - 1;
         Object[] newTable = new Object[newCapacity];
         while(true) {
            // Reinserts exactly newSize entries, walking the old table from its end and skipping
            // empty slots. Example: a 16-slot table with threshold 12 grows on the twelfth add to
            // 32 slots, mask 31 and threshold 24.
            int remaining = newSize - 1;
            if(newSize == 0) {
               break;
            }

            Object entry;
            do {
               length--;
               entry = oldTable[length];
            } while(entry == null);

            int entryHash = entry.hashCode() * -1640531527;
            int slot = (entryHash ^ entryHash >>> 16) & newMask;
            if(newTable[slot] != null) {
               do {
                  slot++;
                  slot &= newMask;
               } while(newTable[slot] != null);
            }

            newTable[slot] = oldTable[length];
            newSize = remaining;
         }

         this.mask = newMask;
         threshold = (int)(newCapacity * 0.75F);
         this.table = (T[]) newTable;
         return;
      }
   }

   /**
    * Caller passes the slot of the removed entry, plus the current mask and table.
    */
   public final void shiftBack(int index, int mask, Object[] table) {
      this.size = this.size - 1;

      while(true) {
         int next = index + 1;

         while(true) {
            next &= mask;
            Object entry = table[next];
            if(entry == null) {
               table[index] = null;
               return;
            }

            int hash = entry.hashCode() * -1640531527;
            int home = (hash ^ hash >>> 16) & mask;
            // Moves the entry into the hole unless its home slot lies cyclically after the hole
            // and at or before the entry's current slot. The second branch handles probe runs that
            // wrap past the end of the table.
            if(index <= next ? index >= home || home > next : index >= home && home > next) {
               table[index] = entry;
               index = next;
               break;
            }

            next++;
         }
      }
   }
}
