/*
 * Supplier whose kind code chooses between the result of Global.k() for kind 0 and a fresh, empty
 * IdentityHashMap for every other kind.
 */
package org.lormerex.lormerex.runtime.api.augment.global;

import java.util.IdentityHashMap;
import java.util.function.Supplier;

public final class GlobalMapSupplier implements Supplier {

    public final int kind;

    public GlobalMapSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return Global.k();
            default:
                // Each call returns a new map, and that map matches keys by reference (==) rather
                // than by equals.
                return new IdentityHashMap<>();
        }
    }
}
