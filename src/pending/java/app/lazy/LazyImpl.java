/*
 * Computes a value once from an initializer and caches it in r. A sentinel in r marks that no
 * value has been computed yet, and a compare-and-set publishes the first result.
 */
package app.lazy;

import kotlin.jvm.functions.Function0;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class LazyImpl<T> implements Lazy<T>, Serializable {

    // Updates the field "r" by name, so that field keeps its name.
    public static final AtomicReferenceFieldUpdater<LazyImpl, Object> VALUE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(LazyImpl.class,
            Object.class, "r");

    public volatile Function0<? extends T> initializer;

    public volatile Object r;

    public LazyImpl() {
        throw null;
    }

    @Override
    public final T getValue() {
        T t = (T) r;

        if (t != UninitializedValue.INSTANCE)
            return t;

        Function0<? extends T> value = initializer;

        // Several threads may run the initializer at once, but only one compare-and-set wins and
        // clears the initializer. A loser leaves the loop once r no longer holds the sentinel and
        // returns the winner's value.
        if (value != null) {
            T result = value.invoke();

            do {
                if (VALUE_UPDATER.compareAndSet(this, UninitializedValue.INSTANCE, result)) {
                    initializer = null;
                    return result;
                }
            } while (VALUE_UPDATER.get(this) == UninitializedValue.INSTANCE);
        }

        return (T) this.r;
    }

    @Override
    public final String toString() {
        return r != UninitializedValue.INSTANCE ? String.valueOf(getValue()) : "Lazy value not initialized yet.";
    }

    /**
     * Leaves r and initializer null, so getValue returns null until r is set.
     */
    public LazyImpl(int i) {
    }
}
