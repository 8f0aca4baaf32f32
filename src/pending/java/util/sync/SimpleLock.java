/*
 * Lock contract with just lock and unlock. NoOpLock gives empty bodies.
 */
package util.sync;

public interface SimpleLock {
    void lock();

    void unlock();
}
