/*
 * A growable int list that appends values to items, with size counting the used slots.
 */
package app.util3;

public final class IntList {
    public int[] items;
    public int size;

    public IntList(int capacity) {
        this.items = new int[capacity];
        this.size = 0;
    }

    public final void add(int value) {
        if (this.size + 1 > this.items.length) {
            // Grows by half again, to at least 16: 10 slots become 16, 20 become 30, and 0 becomes
            // 16.
            final int[] newItems = new int[Math.max((this.items.length * 3) >> 1, 16)];
            System.arraycopy(this.items, 0, newItems, 0, this.size);
            this.items = newItems;
        }

        this.items[this.size++] = value;
    }
}
