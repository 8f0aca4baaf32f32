/*
 * Saved state of AdbServiceFinder.findPorts across its suspension: the set of seen ports, the
 * discovery callback and the last result. invokeSuspend flags the label with its sign bit and
 * re-enters findPorts with null, 0 and this continuation.
 */
package adb;

import java.util.LinkedHashSet;

@kotlin.coroutines.jvm.internal.DebugMetadata(m = "findPorts", c = "com.garroro.app.data.virtualscreen.adb.NsdAdbServiceFinder", f = "NsdAdbServiceFinder.kt", l = {33})
public final class FindPortsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int label;
    public LinkedHashSet seenPorts;
    public DiscoveryCallback port;
    public AdbServiceFinder candidates;
    public Object result;
    public final AdbServiceFinder finder;

    public FindPortsContinuation(AdbServiceFinder nsdAdbFinder,
                                 kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.finder = nsdAdbFinder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.finder.findPorts(null, 0L, this);
    }
}
