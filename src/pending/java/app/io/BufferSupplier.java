/*
 * A Supplier whose kind picks the result: kind 0 gives a fresh 8192-byte array on every call, and
 * any other kind delegates to Global.create().
 */
package app.io;

import java.util.function.Supplier;

import org.lormerex.lormerex.runtime.api.augment.global.Global;

public final class BufferSupplier implements Supplier {
    public final int kind;

    public BufferSupplier(int kind) {
        super();
        this.kind = kind;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                // A new array per call; IoUtils wraps this supplier in a ThreadLocal so each
                // thread gets one lazily.
                return new byte[8192];
            default:
                return Global.create();
        }
    }
}
