/*
 * Keeps recently read byte blocks in memory, keyed by a ClientHandlerCoroutine object and a
 * position, in a fixed table of 1024 slots that each hold at most one block. The nodes also form a
 * doubly linked recency list from head (newest) to tail (oldest). lookup moves a hit to the head,
 * and insert evicts from the tail until the byte total fits the budget. Blocks sit behind soft
 * references, so the garbage collector may clear one and a later lookup then misses.
 */
package reftable;

import java.lang.ref.SoftReference;

public final class BlockCache {

    /**
     * Pairs a byte array with the start offset given to insert; the cache charges the full array
     * length regardless of start.
     */
    public static final class CachedBlock {
        public final byte[] data;
        public final int start;

        public CachedBlock(int start, byte[] data) {
            this.data = data;
            this.start = start;
        }
    }

    public static final class CacheNode {
        public CacheNode prev;
        public CacheNode next;
        public ClientHandlerCoroutine key;
        public long position;
        public int size;
        public SoftReference<CachedBlock> ref;
    }

    /**
     * Read once per constructor call, so changing it affects only caches created afterwards.
     */
    public static volatile int defaultMaxBytes = 10 * 1024 * 1024;
    /**
     * Shared placeholder whose get() always yields null, so a node holding it always misses.
     */
    public static final SoftReference<CachedBlock> emptyRef = new SoftReference<CachedBlock>(null);

    public final CacheNode[] buckets;
    public final int maxBytes;
    /**
     * Sum of size over all nodes; each insert brings it to at most maxBytes unless nothing remains
     * to evict.
     */
    public int totalBytes;
    public CacheNode head;
    public CacheNode tail;

    public BlockCache() {
        this.buckets = new CacheNode[1024];
        this.maxBytes = defaultMaxBytes;
    }

    public final CachedBlock lookup(ClientHandlerCoroutine client, long position) {
        // The low 10 bits of the position select the bucket.
        int slot = (int) position << 22 >>> 22;
        // For example, position 1025 lands in slot 1, the same slot as position 1, so only one of
        // them can be cached at a time.
        CacheNode node = buckets[slot];

        if (node == null) {
            return null;
        }

        // Keys compare by identity, not equals. A soft reference that has been cleared also counts
        // as a miss and leaves the node where it is.
        if (node.key == client && node.position == position) {
            CachedBlock value = node.ref.get();

            if (value != null) {
                CacheNode prev;
                CacheNode next;

                // Unlinks the node from its current place and relinks it at head, marking it most
                // recently used.
                prev = node.prev;
                next = node.next;

                if (prev != null) {
                    prev.next = next;
                } else if (head == node) {
                    head = next;
                }

                if (next != null) {
                    next.prev = prev;
                } else if (tail == node) {
                    tail = prev;
                }

                node.prev = null;
                next = head;
                node.next = next;

                if (next != null) {
                    next.prev = node;
                } else {
                    tail = node;
                }

                head = node;
                return value;
            }
        }

        return null;
    }

    public final void insert(ClientHandlerCoroutine client, long position, byte[] data, int start) {
        // A block larger than the whole budget is not cached, and the slot keeps whatever it held
        // before.
        if (data.length > maxBytes) {
            return;
        }

        int slot = (int) position << 22 >>> 22;
        CacheNode node = buckets[slot];

        if (node == null) {
            node = new CacheNode();
            node.ref = emptyRef;
            buckets[slot] = node;
        } else {
            // A slot collision discards the old block before the budget check, whichever key it
            // belonged to.
            totalBytes -= node.size;
            node.key = null;
            node.ref = emptyRef;
            node.size = 0;
        }

        totalBytes += data.length;

        // Evict least recently used entries until the new block fits.
        while (totalBytes > maxBytes) {
            // The node being filled can itself be the tail and be evicted here; it is relinked at
            // head below.
            final CacheNode lru = tail;

            if (lru == null) {
                break;
            }

            CacheNode prev = lru.prev;
            totalBytes -= lru.size;

            lru.key = null;
            lru.ref = emptyRef;
            lru.size = 0;
            lru.prev = null;
            lru.next = null;

            if (prev == null) {
                head = null;
            } else {
                prev.next = null;
            }

            tail = prev;
        }

        node.key = client;
        node.position = position;
        node.size = data.length;
        node.ref = new SoftReference<>(new CachedBlock(start, data));

        CacheNode prev;
        CacheNode next;

        prev = node.prev;
        next = node.next;

        if (prev != null) {
            prev.next = next;
        } else if (head == node) {
            head = next;
        }

        if (next != null) {
            next.prev = prev;
        } else if (tail == node) {
            tail = prev;
        }

        node.prev = null;
        next = head;
        node.next = next;

        if (next != null) {
            next.prev = node;
        } else {
            tail = node;
        }

        head = node;
    }
}
