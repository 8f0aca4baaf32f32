/*
 * Builds a fresh object on each get call, with the kind chosen by the constructor's selector, so
 * callers never share an instance through this supplier.
 */
package org.lormerex.lormerex.runtime.api.augment.automator;

import java.lang.ref.SoftReference;
import java.util.ArrayDeque;
import java.util.function.Supplier;

// Supplies a fresh object of the kind selected by classId.
public final class AutomatorCacheSupplier implements Supplier<Object> {
    public final int classId;

    public AutomatorCacheSupplier(int classId) {
        this.classId = classId;
    }

    @Override
    public final Object get() {
        // Selector 0 gives Auto.createDefault, 1 gives a new empty deque inside a SoftReference,
        // which the collector may clear under memory pressure. Any other value gives an array of
        // 512 null strings.
        switch (this.classId) {
            case 0:
                return Auto.createDefault();
            case 1:
                return new SoftReference<>(new ArrayDeque());
            default:
                return new String[512];
        }
    }
}
