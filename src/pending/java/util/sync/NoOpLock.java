/*
 * SimpleLock whose lock and unlock do nothing. The single INSTANCE can be shared.
 */
package util.sync;

public final class NoOpLock implements SimpleLock {
    public static final NoOpLock INSTANCE = new NoOpLock();

    @Override
    public final void lock() {
    }

    @Override
    public final void unlock() {
    }
}
