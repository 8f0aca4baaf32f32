/*
 * Returns IoUtils.scratchBuffer after zero-filling it. The same 8192-byte array comes back on
 * every call, so each get wipes what earlier callers wrote.
 */
package app.io;

import java.util.Arrays;
import java.util.function.Supplier;

public final class ZeroedBufferSupplier implements Supplier {
    public ZeroedBufferSupplier() {
        super();
    }

    @Override
    public final Object get() {
        byte[] r = IoUtils.scratchBuffer;
        Arrays.fill(r, (byte) 0);
        return r;
    }
}
