/*
 * Casts its argument to LockedStorage.PendingKey and runs that key's computation. Other argument
 * types throw ClassCastException.
 */
package util.sync;

import kotlin.jvm.functions.Function1;

public final class InvokeAdapter implements Function1 {
    @Override
    public final Object invoke(Object p0) {
        LockedStorage.PendingKey key = (LockedStorage.PendingKey) p0;
        return key.computation.invoke();
    }
}
