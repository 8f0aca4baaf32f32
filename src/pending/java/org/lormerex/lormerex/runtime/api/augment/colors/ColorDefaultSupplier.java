/*
 * Supplies either a colors default or a fresh DefaultInstance through the standard Supplier
 * interface, as chosen by kind.
 */
package org.lormerex.lormerex.runtime.api.augment.colors;

import java.util.function.Supplier;

import defaults.DefaultInstance;

public final class ColorDefaultSupplier implements Supplier {
    public final int kind;

    public ColorDefaultSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Any kind other than 0 yields a new DefaultInstance on every get.
        switch (kind) {
            case 0:
                return Colors.createDefault();
            default:
                return new DefaultInstance();
        }
    }
}
