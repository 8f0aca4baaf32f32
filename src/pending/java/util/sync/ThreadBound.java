/*
 * Pairs a value with the thread that constructed the wrapper. Both are fixed for good.
 */
package util.sync;

public final class ThreadBound<T> {
    public final T value;
    public final Thread ownerThread;

    public ThreadBound(T value) {
        this.value = value;
        Thread current = Thread.currentThread();
        this.ownerThread = current;
    }
}
